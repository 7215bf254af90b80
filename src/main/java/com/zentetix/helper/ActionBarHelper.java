/*
 * Wraps the activity's platform ActionBar so callers can set its title, icon and home flags, build
 * list or tab navigation, and connect a SearchView to their own callbacks. The setters and list
 * methods do nothing when the activity has no action bar, and status() reports that case. List
 * navigation takes two steps: addListItem collects strings, and finishListItem installs them.
 * setSearchAction needs the activity's Menu and attaches listeners that keep m_searchText current
 * for getSearchText and forward each query event to the stored callbacks.
 */
package com.zentetix.helper;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SearchView;

import com.zentetix.web.app.WebBookMainActivity;

import java.util.ArrayList;

public class ActionBarHelper {
    private Activity m_activity;
    /**
     * Null when the activity has no action bar. The methods that use it check it first, except
     * addTabsItem and finishTabsItem, which require it to be non-null.
     */
    private ActionBar m_actionBar;
    /**
     * Strings for list navigation. finishListItem passes this same list to its adapter, and
     * clearListItem empties it.
     */
    private ArrayList<String> m_listNavSpinner;
    /**
     * The three callbacks are set in setSearchAction and read only when a search event fires, so
     * any of them may be null.
     */
    private CallbackHelper m_keyCallback = null;
    private CallbackHelper m_searchCallback = null;
    private CallbackHelper m_clickCallback = null;

    /**
     * Stays null unless setSearchAction ran while WebBookMainActivity.m_useSearchBar was true.
     * Until then every search method does nothing.
     */
    private SearchView m_searchView = null;
    /**
     * Starts empty so getSearchText returns a string even before any query event has fired.
     */
    private String m_searchText = null;

    public ActionBarHelper(Activity activity) {
        m_activity = activity;
        m_actionBar = m_activity.getActionBar();
        m_listNavSpinner = new ArrayList<String>();
        m_searchText = "";
    }

    public boolean status() {
        return (m_actionBar != null);
    }

    public void hide() {
        if (m_actionBar != null)
            m_actionBar.hide();
    }

    public void show() {
        if (m_actionBar != null)
            m_actionBar.show();
    }

    public void setIcon(int icon) {
        if (m_actionBar != null)
            m_actionBar.setIcon(icon);
    }

    public void setTitle(String title) {
        if (m_actionBar != null)
            m_actionBar.setTitle(title);
    }

    public void setSubtitle(String subtitle) {
        if (m_actionBar != null)
            m_actionBar.setSubtitle(subtitle);
    }

    public void showTitle(boolean show) {
        if (m_actionBar != null)
            m_actionBar.setDisplayShowTitleEnabled(show);
    }

    public void setDisplayHomeAsUpEnabled(boolean b) {
        if (m_actionBar != null)
            m_actionBar.setDisplayHomeAsUpEnabled(b);
    }

    public void setHomeButtonEnabled(boolean b) {
        if (m_actionBar != null)
            m_actionBar.setHomeButtonEnabled(b);
    }

    public void clearListItem() {
        m_listNavSpinner.clear();
    }

    public void addListItem(String value) {
        m_listNavSpinner.add(new String(value));
    }

    /**
     * Switches the bar to list navigation using the collected strings. The activity must implement
     * ActionBar.OnNavigationListener, or the cast throws ClassCastException.
     */
    public void finishListItem() {
        if (m_actionBar != null) {
            m_actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    m_activity.getApplicationContext(),
                    android.R.layout.simple_list_item_1,
                    m_listNavSpinner);
            m_actionBar.setListNavigationCallbacks(adapter,
                    (ActionBar.OnNavigationListener) m_activity);
        }
    }

    /**
     * The item is a zero-based index into the list that finishListItem installed.
     */
    public void setCurrentListItem(int item) {
        if (m_actionBar != null)
            m_actionBar.setSelectedNavigationItem(item);
    }

    /**
     * The activity must implement ActionBar.TabListener, because the cast hands it every tab
     * event.
     */
    public void addTabsItem(String text) {
        m_actionBar.addTab(m_actionBar.newTab().setText(text)
                .setTabListener((ActionBar.TabListener) m_activity));
    }

    /**
     * Tabs added by addTabsItem are shown once the bar is switched to tabs mode here.
     */
    public void finishTabsItem() {
        m_actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
    }

    public String getSearchText() {
        return m_searchText;
    }

    /**
     * Passing false shows the text without submitting it. Focus is then cleared from the field.
     * m_searchText is not assigned here.
     */
    public void setSearchText(String text) {
        if (m_searchView != null) {
            m_searchView.setQuery(text, false);
            m_searchView.clearFocus();
        }
    }

    /**
     * Returns true only when it collapsed an expanded search view, so the caller can tell whether
     * anything was closed.
     */
    public boolean closeSearchText() {
        if (m_searchView != null) {
            if (!m_searchView.isIconified()) {
                m_searchView.setIconified(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the callbacks before building the listeners, because the listeners read the fields at
     * event time. The search item is looked up by WebBookMainActivity.m_searchBarId.
     */
    public void setSearchAction(Menu menu, int id,
            CallbackHelper keyCallback, CallbackHelper searchCallback,
            CallbackHelper clickCallback) {
        m_keyCallback = keyCallback;
        m_searchCallback = searchCallback;
        m_clickCallback = clickCallback;

        SearchManager searchManager = (SearchManager) m_activity
                .getSystemService(Context.SEARCH_SERVICE);

        // When the flag is false, the listeners below are still built but are attached only if a
        // view was set earlier.
        if (WebBookMainActivity.m_useSearchBar) {
            MenuItem searchItem = menu.findItem(WebBookMainActivity.m_searchBarId);
            m_searchView = (SearchView) searchItem.getActionView();
            // Links the view to the searchable configuration registered for this activity's
            // component.
            m_searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(m_activity.getComponentName()));
            m_searchView.setIconifiedByDefault(true);
        }

        // Each text change goes to m_keyCallback and each submit goes to m_searchCallback.
        // Returning true marks the event as handled.
        SearchView.OnQueryTextListener qtListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                m_searchText = newText;
                if (m_keyCallback != null)
                    m_keyCallback.run(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                m_searchText = query;
                if (m_searchCallback != null)
                    m_searchCallback.run(query);
                return true;
            }
        };

        // Fires when the user taps the collapsed search icon to open it.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_clickCallback != null)
                    m_clickCallback.run();
            }
        };

        if (m_searchView != null) {
            m_searchView.setOnQueryTextListener(qtListener);
            m_searchView.setOnSearchClickListener(clickListener);
        }
    }
}
