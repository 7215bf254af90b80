/*
 * Supplies ListItem rows to a ListView from two lists: the full list passed in, and a current list
 * that filterList can narrow. Counting, item lookup, titles and row binding all read the current
 * list, so positions always refer to the filtered rows. Each row shows an icon, title and counter,
 * each hidden when its value is null.
 */
package com.zentetix.helper.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetix.web.app.R;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter
{
	private ArrayList <ListItem> m_fullItemLists;
	/**
	 * Starts as the same list object as the full list; filterList replaces it with a new list and
	 * never edits the full one.
	 */
	private ArrayList <ListItem> m_currItemLists;

	private Context m_context;

	public ListAdapter(Context context, ArrayList <ListItem> entries)
	{
		m_context  = context;
		m_fullItemLists = entries;
		m_currItemLists = entries;
	}

	@Override
	public int getCount()
	{
		return m_currItemLists.size();
	}

	@Override
	public Object getItem(int position)
	{
		return m_currItemLists.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public String getItemTitle(int position)
	{
		// Reads the current list, so after filtering a position may name a different item;
		// ArrayList.get throws if position is not below getCount().
		return m_currItemLists.get(position).getTitle();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) {
			convertView = LayoutInflater.from(m_context).inflate(R.layout.list_item_3, null);
		}

		// recycled views may have hidden children, so visibility is reset each time
		ImageView list_icon = (ImageView) convertView.findViewById(R.id.list_icon);
		if(m_currItemLists.get(position).getIcon() != null) {
			list_icon.setImageResource(m_currItemLists.get(position).getIcon());
			list_icon.setVisibility(View.VISIBLE);
		}
		else list_icon.setVisibility(View.GONE);

		TextView list_title = (TextView) convertView.findViewById(R.id.list_title);
		if(m_currItemLists.get(position).getTitle() != null) {
			list_title.setText(m_currItemLists.get(position).getTitle());
			list_title.setVisibility(View.VISIBLE);
		}
		else list_title.setVisibility(View.GONE);

		TextView list_counter = (TextView) convertView.findViewById(R.id.list_counter);
		if(m_currItemLists.get(position).getCount() != null) {
			list_counter.setText(m_currItemLists.get(position).getCount());
			list_counter.setVisibility(View.VISIBLE);
		}
		else list_counter.setVisibility(View.GONE);

		return convertView;
	}

	private static class ViewHolder
	{
		TextView itemName;
	}

	public void filterList(String filterText)
	{
		if(m_fullItemLists != null)
		{
			ArrayList <ListItem> filteredList = new ArrayList<>();

			for(int i=0; i<m_fullItemLists.size(); i++)
			{
				ListItem li = m_fullItemLists.get(i);

				// A null or empty filter keeps every item; otherwise matching ignores case, e.g.
				// "ap" keeps "Apple" and "Grape" but not "Pear".
				if(filterText == null || filterText.isEmpty() ||
						li.getTitle().toLowerCase().contains(filterText.toLowerCase()))
				{
					filteredList.add(li);
				}
			}
			m_currItemLists = filteredList;

			// An empty result signals invalidation instead of a change.
			if(m_currItemLists.size() > 0)
				notifyDataSetChanged();
			else notifyDataSetInvalidated();
		}
	}
}
