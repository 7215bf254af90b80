/*
 * Holds static link data for a web-book app: a base asset directory, an about page, group titles
 * and icons, and a nested table of contents.
 */
package com.zentetix.web.app.link;

import com.zentetix.web.app.R;

public class LinksApp {

	public static String m_about = "file:///android_asset/about.htm";
	public static boolean m_aboutPopup = false;

	/**
	 * Plain concatenation; m_basedir already ends with a slash, so makeLink("a.htm") gives that
	 * directory followed by a.htm.
	 */
	public static String makeLink(String fileName) {
		return m_basedir + fileName;
	}

	public static int m_tocUrl=0, m_tocTitle=1, m_tocLevel=1;

	public static String m_indexFile = null;

	public static String m_basedir = "file:///android_asset/html_dos/";

	public static String[] m_group_title = {
		"위키 백과",
		"나무 위키"
	};

	public static Integer[] m_group_icon = {
		R.drawable.wikipedia,
			R.drawable.namuwiki,
	};

	/**
	 * Indexed as [group][child][field], where field 0 is the URL and field 1 the title, matching
	 * m_tocUrl and m_tocTitle.
	 */
	public static String m_toc[][][] = { 
			
		{{"https://ko.wikipedia.org/",			"위키 백과"}},
		
		{{"https://namu.wiki/",			"나무 위키"}},

		{{"",				""},
		{"",				""},
		{"",				""},
		{"",				""}},
	};
}
