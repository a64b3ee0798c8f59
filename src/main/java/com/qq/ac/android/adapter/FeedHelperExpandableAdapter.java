/*
 * Shows a list of question-and-answer entries in an ExpandableListView: each entry is one group
 * row for its question, and expanding it reveals a single child row holding the answer. setData
 * must be called before the list asks for children, since only the group count and getGroup check
 * for a missing list.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.http.api.FeedbackHelperResponse;

import java.util.List;

public class FeedHelperExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private ExpandableListView eList;
	private List<FeedbackHelperResponse.FeedBackHelperBeen> data;

	public FeedHelperExpandableAdapter(Context context, ExpandableListView eList) {
		super();
		this.context = context;
		this.eList = eList;
	}

	public void setData(List<FeedbackHelperResponse.FeedBackHelperBeen> groupData) {
		this.data = groupData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each group has one child, so the answer is returned whatever childPosition is.
		return data.get(groupPosition).getA();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		String a = data.get(groupPosition).getA();

		// A new row is inflated on every call rather than reusing convertView.
		LinearLayout childview = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.item_feedhelper_child, null);

		TextView childText = (TextView) childview.findViewById(R.id.child_text);

		childText.setText(a);

		return childview;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A non-null entry gives exactly one child and a null entry gives none.
		return data.get(groupPosition) != null ? 1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// With no data this returns the Integer 0 instead of a question string.
		return data != null && !data.isEmpty() ? data.get(groupPosition).getQ() : 0;
	}

	@Override
	public int getGroupCount() {
		// A null list and an empty list both give zero groups, so the list stays empty until
		// setData supplies entries.
		return data != null && !data.isEmpty() ? data.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		// Recycled group rows keep their earlier arrow and text, so every call below resets them
		// for the current state.
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.item_feedhelper_group, null);
		}

		TextView groupText = (TextView) convertView.findViewById(R.id.group_text);
		ImageView expandImage = (ImageView) convertView.findViewById(R.id.expand_arrow);
		expandImage.setImageDrawable(context.getResources().getDrawable(
				R.drawable.arrow_expand));
		expandImage.setVisibility(View.VISIBLE);
		String tempText;
		// Expanded groups show the full question with the collapse arrow, while collapsed groups
		// show the short question.
		if (isExpanded) {
			expandImage.setImageDrawable(context.getResources().getDrawable(
					R.drawable.arrow_collapse));
			tempText = data.get(groupPosition).getQ();
		} else {
			tempText = data.get(groupPosition).getShortQ();
		}
		groupText.setText(tempText);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are not stable because every group and child id is 0.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}
}
