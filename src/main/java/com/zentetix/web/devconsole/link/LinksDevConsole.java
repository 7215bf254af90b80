package com.zentetix.web.devconsole.link;

import com.zentetix.web.devconsole.R;

public class LinksDevConsole {

    /* base directory for offline pages under assets folder */
    public static String m_basedir = "file:///android_asset/html_dos/";

    /* link to About html page */
    public static String m_about = "file:///android_asset/about.htm";

    /* Display About page as a popup */
    public static boolean m_aboutPopup = false;

    /* Index file name */
    public static String m_indexFile = "list_dos.txt";

    /* TOC index in Toc item string array */
    public static int m_tocLevel = 1;
    /**
     * Positions inside each m_toc entry, laid out as {URL, Title}. Changing them without
     * reordering the entries swaps URLs and titles.
     */
    public static int m_tocTitle = 1;
    public static int m_tocUrl = 0;

    /* Custom Toc links
     * Item string array: URL, Title
     */
    public static String m_group_title[] = {
        "Adsense", 
        "Admob", 
        "Developer Console",
        "API Console",
    };

    /**
     * Parallel to m_group_title and m_toc by group index, so all three must keep the same length
     * and order.
     */
    public static Integer[] m_group_icon = {
        R.drawable.adsense,
        R.drawable.admob,
        R.drawable.devconsole,
        R.drawable.android,
    };

    public static String m_toc[][][] = {
        { // [0]
		  { "https://www.google.com/adsense/m/", "Adsense" },
        },
        { // [1]
		  { "https://apps.admob.com/", "Admob" },
        },
        { // [2]
		  { "https://play.google.com/apps/publish", "Developer Console" },
        },
        { // [3]
	      { "https://console.developers.google.com", "API Console", },
        },
    }; 

    public static String makeLink(String file) {
        return m_basedir + file;
    }
}
