/*
 * Read-only accessors over the static fields of LinksApp, covering the about page, the index file,
 * group titles and icons, and table-of-contents entries. Each getter returns the LinksApp field or
 * array reference itself, so changes made there show here.
 */
package com.zentetix.web.app.link;

public class LinksHtml {

	public static String getHtmlListFile() {
		return LinksApp.m_indexFile;
	}

	public static String getAboutUrl() {
		return LinksApp.m_about;
	}

	public static boolean aboutPopup() {
		return LinksApp.m_aboutPopup;
	}

	public static String[][][] getToc() {
		return LinksApp.m_toc;
	}

	public static String[] getTocTitle() {
		return LinksApp.m_group_title;
	}

	public static Integer[] getTocIcon()
	{
		return LinksApp.m_group_icon;
	}

	/**
	 * Reads m_toc[group][child][m_tocUrl]; a group or child out of range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getTocUrl(int groupPosition, int childPosition) {
		return LinksApp.m_toc[groupPosition][childPosition][LinksApp.m_tocUrl];
	}

	/**
	 * Same lookup with m_tocTitle, so getTocTitle(1, 0) returns the title of the second group's
	 * first entry.
	 */
	public static String getTocTitle(int groupPosition, int childPosition) {
		return LinksApp.m_toc[groupPosition][childPosition][LinksApp.m_tocTitle];
	}

	public static String getTocTitle(int groupPosition) {
		return LinksApp.m_group_title[groupPosition];
	}

	public static int getTocIcon(int groupPosition)
	{
		// Unboxes the Integer icon id.
		return LinksApp.m_group_icon[groupPosition];
	}

	public static String makeHtmlUrl(String fileOrAddress) {
		// Appends the argument to m_basedir through LinksApp.makeLink.
		return LinksApp.makeLink(fileOrAddress);
	}

	public static int getTocLevel() {
		return LinksApp.m_tocLevel;
	}

	public static int getTocTitleIndex() {
		return LinksApp.m_tocTitle;
	}

	public static int getTocUrlIndex() {
		return LinksApp.m_tocUrl;
	}
}
