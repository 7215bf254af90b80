/*
 * Static read-only accessors over the link tables and settings held in LinksDevConsole, so callers
 * never touch those fields directly. Each link entry is a two-string array, read through the
 * stored index constants: position 0 is the URL and position 1 the title.
 */
package com.zentetix.web.devconsole.link;

public class LinksHtml {
	
	public static String getHtmlListFile() {
		return LinksDevConsole.m_indexFile;
	}

	public static String getAboutUrl() {
		return LinksDevConsole.m_about;
	}
	
	public static boolean aboutPopup() {
		return LinksDevConsole.m_aboutPopup;
	}

	public static String[][][] getToc() {
		return LinksDevConsole.m_toc;
	}

	public static String[] getTocTitle() {
		return LinksDevConsole.m_group_title;
	}

	public static Integer[] getTocIcon() {
		return LinksDevConsole.m_group_icon;
	}

	/**
	 * Indices go group, then entry, then field; getTocUrl(0, 0) returns string 0 of group 0's
	 * first entry, and an out-of-range index throws ArrayIndexOutOfBoundsException.
	 */
	public static String getTocUrl(int grp_i, int item_i) {
		return LinksDevConsole.m_toc[grp_i][item_i][LinksDevConsole.m_tocUrl];
	}

	public static String getTocTitle(int grp_i, int item_i) {
		return LinksDevConsole.m_toc[grp_i][item_i][LinksDevConsole.m_tocTitle];
	}

	public static String getTocTitle(int grp_i) {
		return LinksDevConsole.m_group_title[grp_i];
	}

	/**
	 * Auto-unboxes the Integer, so a null element would throw NullPointerException.
	 */
	public static int getTocIcon(int grp_i) {
		return LinksDevConsole.m_group_icon[grp_i];
	}
	
	/**
	 * Plain concatenation onto the asset base directory, which already ends in a slash.
	 */
	public static String makeHtmlUrl(String file) {
		return LinksDevConsole.makeLink(file);
	}
	
	public static int getTocLevel() {
		return LinksDevConsole.m_tocLevel;
	}
	
	public static int getTocTitleIndex() {
		return LinksDevConsole.m_tocTitle;
	}
	
	public static int getTocUrlIndex() {
		return LinksDevConsole.m_tocUrl;
	}

}
