/*
 * Turns an activity's ListView and DrawerLayout into a navigation drawer driven by an action bar
 * toggle. The constructor looks both views up by id and fills the list from the ListArray's items.
 * It also installs a click listener, and a toggle whose open and close events reach the show/hide
 * callback as 1 and 0. A click stores the position in m_lastSelected, hands it to the selection
 * callback, checks that row and closes the drawer. The other methods relay configuration and menu
 * events to the toggle and let outside code move the selection, swap fragments, or open and close
 * the drawer.
 */
package com.zentetix.helper.list;

import android.content.res.Configuration;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentetix.helper.CallbackHelper;

public class DrawerHelperV2
{
	// Attributes
	FragmentActivity m_activity;

	private ActionBarDrawerToggle m_drawerToggle;
	private DrawerLayout m_drawerLayout;
	private ListView m_listView = null;
	private ListAdapter m_listAdapter;
	private ListArray m_listArray;
	/**
	 * Index into the adapter's current list of the last clicked row; it starts at 0, so getTitle()
	 * names the first item until a click.
	 */
	int m_lastSelected;

	// Custom callbacks
	CallbackHelper m_listSelectCallback;
	CallbackHelper m_showHideCallback;

	public DrawerHelperV2(
			FragmentActivity activity,
			int drawerImageRes,
			int openDrawerDescRes,
			int closeDrawerDescRes,
			int listViewId,
			int drawerLayoutId,
			CallbackHelper listSelectedCallback,
			CallbackHelper showHideCallback,
			ListArray listArr
			)
	{
		m_activity = activity;
		m_listSelectCallback = listSelectedCallback;
		m_showHideCallback = showHideCallback;
		m_lastSelected = 0;

		// List View
		m_listView = (ListView) m_activity.findViewById(listViewId);
		m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
				m_lastSelected = position;
				// m_lastSelected is set first, so getTitle() called from inside the callback
				// already returns the clicked item's title.
				m_listSelectCallback.run(position);

				// update selected item, then close the drawer
				m_listView.setItemChecked(position, true);
				m_listView.setSelection(position);
				// m_drawerLayout is assigned later in the constructor, but this only runs on a
				// click, after construction has finished.
				m_drawerLayout.closeDrawers();
			}
		});

		m_listArray = listArr;
		m_listAdapter = new ListAdapter(m_activity, m_listArray.getItems());
		m_listView.setAdapter(m_listAdapter);

		// Drawer Layout
		m_drawerLayout = (DrawerLayout) m_activity.findViewById(drawerLayoutId);

		// Drawer Toggle
		m_drawerToggle = new ActionBarDrawerToggle(
				m_activity,
				m_drawerLayout,
				drawerImageRes,
				openDrawerDescRes,
				closeDrawerDescRes)
		{
			public void onDrawerClosed(View view) {
				m_showHideCallback.run(0);
			}

			public void onDrawerOpened(View drawerView) {
				m_showHideCallback.run(1);
			}
		};
		// Registering the toggle as the drawer listener is what makes the onDrawerOpened and
		// onDrawerClosed overrides above fire.
		m_drawerLayout.setDrawerListener(m_drawerToggle);
	}

	public void syncToggleState()
	{
		m_drawerToggle.syncState();
	}

	public void onToggleConfigurationChanged(Configuration newConfig)
	{
		m_drawerToggle.onConfigurationChanged(newConfig);
	}

	public void updateDrawer(int i, String title) {
		// update selected item and title, then close the drawer
		m_listView.setItemChecked(i, true);
		m_listView.setSelection(i);
		m_drawerLayout.closeDrawers();
		// A null title leaves the activity title as it is; m_lastSelected is not changed here, so
		// getTitle() still names the last clicked row.
		if(title != null)
			m_activity.setTitle(title);
	}

	public void setFragment(int i, int fragLayoutId, Fragment fragment, String header)
	{
		// insert the fragment by replacing any existing fragment
		FragmentManager fragmentManager = m_activity.getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.replace(fragLayoutId, fragment)
				.commit();
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (m_drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return false;
	}

	public void onPostCreate()
	{
		// sync the toggle state after onRestoreInstanceState has occurred
		m_drawerToggle.syncState();
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		// pass any configuration change to the drawer toggle
		m_drawerToggle.onConfigurationChanged(newConfig);
	}

	public boolean closeDrawer()
	{
		// Returns false without acting when neither side's drawer is open, so the caller can tell
		// whether anything was closed.
		if (!m_drawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT) && !m_drawerLayout.isDrawerOpen(Gravity.END))
			return false;

		m_drawerLayout.closeDrawers();
		return true;
	}

	public void openDrawer()
	{
		m_drawerLayout.openDrawer(Gravity.START);
	}

	public String getTitle()
	{
		return m_listAdapter.getItemTitle(m_lastSelected);
	}
	public String getTitle(int i)
	{
		return m_listAdapter.getItemTitle(i);
	}

	public boolean isDrawerOpen()
	{
		return m_drawerLayout.isDrawerOpen(m_listView);
	}
}
