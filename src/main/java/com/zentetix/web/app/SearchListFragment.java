/*
 * Shows a list of entries read from an asset file and passes the position of a tapped entry to a
 * callback. newInstance stores the context and callback in fields, onCreateView builds the adapter
 * over an item list and fills that list from the file named by LinksHtml, and filterIndexData
 * narrows what the adapter shows by a key.
 */
package com.zentetix.web.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentetix.helper.CallbackHelper;
import com.zentetix.helper.list.ListAdapter;
import com.zentetix.helper.list.ListItem;
import com.zentetix.web.app.link.LinksHtml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SearchListFragment extends Fragment {
	private Context m_context = null;
	private CallbackHelper m_callback = null;
	private ListView m_listView;
	private ListAdapter m_listAdapter;
	private ArrayList<ListItem> m_listItems;

	/**
	 * Context and callback live only in fields, not in the arguments bundle, so a fragment rebuilt
	 * by the system has a null callback and taps then do nothing.
	 */
	public static SearchListFragment newInstance(Context context, CallbackHelper callback) {

		SearchListFragment fragment = new SearchListFragment();

		fragment.setContext(context);
		fragment.setCallback(callback);

		return fragment;
	}

	public void setContext(Context context) {
		m_context = context;
	}

	public void setCallback(CallbackHelper callback) {
		m_callback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment the system rebuilds after a restart has no context set: it takes its host.
		if (m_context == null) m_context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The adapter is given this same list object, and readIndexData later fills it in place.
		m_listItems = new ArrayList<ListItem>();
		m_listAdapter = new ListAdapter(m_context, m_listItems);

		m_listView = (ListView) inflater.inflate(R.layout.listview, container, false);

		if (m_listView != null) {

			if (m_listAdapter != null) {
				m_listView.setAdapter(m_listAdapter);
			}

			readIndexData(LinksHtml.getHtmlListFile());
		}

		m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				if (m_callback != null) {
					// The position is the row's index in the adapter, so after filtering it counts
					// only the rows still shown.
					m_callback.run(position);
				}
			}
		});

		return m_listView;
	}

	// Reads the index from the assets, skipping blank lines and '#' comments
	private void readIndexData(String filePath) {
		if (filePath != null) {
			try (InputStream fileInputStream = m_context.getAssets().open(filePath);
					InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {

				// The list is new when called from onCreateView, so the clear only matters if this
				// runs again on the same list.
				m_listItems.clear();

				String strLine = null;
				while ((strLine = bufferedReader.readLine()) != null) {
					String str = strLine.trim();

					// For example, "  # note" trims to "# note" and is skipped, while " Home "
					// becomes the item "Home".
					if ((str.isEmpty() == false) && (str.charAt(0) != '#')) {
						ListItem item = new ListItem(str);
						m_listItems.add(item);
					}
				}
			} catch (IOException e) {
				// On a read error the list keeps any lines read before the failure.
				e.printStackTrace();
			}
		}
	}

	public void filterIndexData(String strKey) {
		if (m_listAdapter != null) {

			m_listAdapter.filterList(strKey);
			// Setting the adapter again makes the list view show the filtered content.
			m_listView.setAdapter(m_listAdapter);
		}
	}

	// Returns the title of the item at the given position
	public String getItemName(int pos) {
		return m_listAdapter.getItemTitle(pos);
	}

}
