/*
 * Collects ListItem rows in the order added; getItems returns the live list, not a copy.
 */
package com.zentetix.helper.list;

import java.util.ArrayList;

public class ListArray {
    private ArrayList<ListItem> m_items = new ArrayList<ListItem>();

    public void add(ListItem item) {
        m_items.add(item);
    }

    public ArrayList<ListItem> getItems() {
        return m_items;
    }
}
