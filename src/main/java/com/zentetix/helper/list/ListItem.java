package com.zentetix.helper.list;

/**
 * One row of a ListAdapter: a title, an optional icon and an optional counter text.
 */
public class ListItem {
    private String m_title;
    private Integer m_icon = null;
    private String m_count = null;

    public ListItem(String title) {
        m_title = title;
    }

    public ListItem(String title, Integer icon) {
        m_title = title;
        m_icon = icon;
    }

    public String getTitle() {
        return m_title;
    }

    public Integer getIcon() {
        return m_icon;
    }

    public String getCount() {
        return m_count;
    }
}
