/*
 * Feeds an ExpandableListView from a String array of group names and a matching array of
 * child-name arrays indexed by group position. Group and child rows inflate the same item layout
 * and use the same text size. Children differ by a 40 dip left indent and a "- " prefix, while
 * groups get no extra indent. Ids are simply positions.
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

public class ElvAdapter extends BaseExpandableListAdapter
{
	private Activity m_activity;
	private String[] m_groupList = null;
	/**
	 * chld[g] holds the children of grp[g], so chld needs at least as many entries as grp or
	 * getChildrenCount throws ArrayIndexOutOfBoundsException.
	 */
	private String[][] m_childList = null;
	private final float m_textSize = 20;
	private final int m_verticalPadding = 8;

	public ElvAdapter(Activity act, String[] grp, String[][] chld)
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
		// Padding is added only when a view is first inflated; a recycled convertView already
		// carries it, so adding it on every bind would widen the indent each time the row is
		// reused.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) m_activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.elv_item, null);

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
		return m_childList[groupPosition][childPosition];
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return m_childList[groupPosition].length;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) m_activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.elv_item, null);

			// applyDimension scales dip by screen density, e.g. 40 dip on a density 2.0 screen is
			// 80 px, truncated to int before it is added to the existing left padding.
			float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
					m_activity.getResources().getDisplayMetrics());
			convertView.setPadding(convertView.getPaddingLeft()+(int)pixels,
					convertView.getPaddingTop(), convertView.getPaddingRight(),
					convertView.getPaddingBottom());
		}
		TextView item = (TextView) convertView.findViewById(R.id.name);
		item.setText("- " + m_childList[groupPosition][childPosition]);

		item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_textSize);

		return convertView;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are child positions alone, so the same child id appears in every group.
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
