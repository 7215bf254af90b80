/*
 * Works like ElvAdapter, except each child is a String array record rather than a single string.
 * The text shown for a child, both by getChild and in its row, is the record entry at
 * LinksHtml.getTocTitleIndex(); other entries in the record are not read here. Groups show their
 * name without extra indent, and children are indented 40 dip with no prefix.
 */
package com.zentetix.helper.list;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zentetix.web.app.R;
import com.zentetix.web.app.link.LinksHtml;

public class ElvAdapter2 extends BaseExpandableListAdapter
{
	private Activity m_activity;
	private String[] m_groupList = null;
	/**
	 * chld[g][c] is the record for child c of group g; each record must be longer than
	 * LinksHtml.getTocTitleIndex() or reading its title throws.
	 */
	private String[][][] m_childList = null;
	private final float m_textSize = 20;
	private final int m_verticalPadding = 8;

	public ElvAdapter2(Activity act, String[] grp, String[][][] chld)
	{
		super();
		m_activity = act;
		m_groupList = grp;
		m_childList = chld;
	}

	@Override
	public String getGroup(int groupPosition) {
		return m_groupList[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return m_groupList.length;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) m_activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.elv_item, null);

			// Group rows get 0 dip, which converts to 0 px, so they keep the layout's own left
			// padding; the conversion runs only for freshly inflated views.
			float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
					m_activity.getResources().getDisplayMetrics());
			convertView.setPadding(convertView.getPaddingLeft()+(int)pixels,
					convertView.getPaddingTop(), convertView.getPaddingRight(),
					convertView.getPaddingBottom());
		}
		TextView item = (TextView) convertView.findViewById(R.id.name);
		item.setText(m_groupList[groupPosition]);
		item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_textSize);

		return convertView;
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return m_childList[groupPosition][childPosition][LinksHtml.getTocTitleIndex()];
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The count is the number of records in the group, not the length of any one record.
		return m_childList[groupPosition].length;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) m_activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.elv_item, null);

			// The 40 dip indent is applied once per inflated view; reused views keep it, so
			// children stay indented under groups without the indent growing.
			float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
					m_activity.getResources().getDisplayMetrics());
			convertView.setPadding(convertView.getPaddingLeft()+(int)pixels,
					convertView.getPaddingTop(), convertView.getPaddingRight(),
					convertView.getPaddingBottom());
		}
		TextView item = (TextView) convertView.findViewById(R.id.name);
		item.setText(m_childList[groupPosition][childPosition][LinksHtml.getTocTitleIndex()]);

		item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_textSize);

		return convertView;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
