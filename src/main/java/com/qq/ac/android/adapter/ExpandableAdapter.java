/*
 * Feeds an ExpandableListView with feedback entries as groups and each entry's replies as their
 * children. setData supplies the list. The group methods return 0 when that list is null or empty,
 * while the child methods index it directly, so children are only requested for groups that were
 * counted. Every row is inflated fresh instead of reusing convertView, so each view starts from
 * its layout's default visibilities. Expanding a group marks its entry read through
 * onGroupExpanded, which affects the red dot shown the next time the group is drawn collapsed.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.FeedbackBean;
import com.qq.ac.android.bean.FeedbackReply;
import com.qq.ac.android.library.util.StringUtil;

import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter
{
	private List<FeedbackBean> data;
	private Context context;
	/**
	 * Used only for its Resources, to load the reply prefix string and the highlight color.
	 */
	private ExpandableListView eList;

	public ExpandableAdapter(Context context, ExpandableListView eList)
	{
		this.context = context;
		this.eList = eList;
	}

	public void setData(List<FeedbackBean> data)
	{
		this.data = data;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return data.get(groupPosition).getReply_list().get(childPosition).getReply_content();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{

		LinearLayout	ll	= (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.item_feedback_child,
						null);
		TextView childText = (TextView) ll.findViewById(R.id.child_text);
		// Non-last children get 30px of bottom padding on the divider image; the last child keeps
		// the layout's padding.
		if (!isLastChild)
		{
			ImageView line = (ImageView) ll.findViewById(R.id.child_line);
			line.setPadding(0, 0, 0, 30);
		}
        // The reply text is prefixed with the feedback_admin string so that the span below can
        // color that leading part.
        String reply = eList.getResources().getString(R.string.feedback_admin) + data.get(groupPosition).getReply_list().get(childPosition).getReply_content();
		SpannableString msfore = new SpannableString(reply);
		int color = eList.getResources().getColor(R.color.title_color);
		// Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers characters 0 to 5 of
		// the combined string.
		msfore.setSpan(new ForegroundColorSpan(color), 0, 6, 33);// 第一个参数colorRcolor是指ForegroundColorSpan类设置颜色的依据，第二和第三个参数表示作用于指定文本的范围
		childText.setText(msfore);
		return ll;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// A null reply list counts as zero children.
		return data.get(groupPosition).getReply_list() == null ? 0 : data.get(groupPosition).getReply_list().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return data != null && !data.isEmpty() ? data.get(groupPosition) : 0;
	}

	@Override
	public int getGroupCount()
	{
		return data != null && !data.isEmpty() ? data.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		LinearLayout	ll	= (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.item_feedback_group,
						null);
		TextView groupText = (TextView) ll.findViewById(R.id.group_text);
		TextView timeText = (TextView) ll.findViewById(R.id.time_text);
        // The multiplication is done in long because of 1000L: a create_time of 1,500,000,000
        // becomes 1,500,000,000,000, which would not fit in an int.
        String timeStr = StringUtil.getDay(data.get(groupPosition).getCreate_time() * 1000L);
		timeText.setText(timeStr);
		groupText.setText(data.get(groupPosition).getShortContent());
		// The expand arrow appears only for entries with at least one reply.
		if(!(data.get(groupPosition).getReply_list() == null || data.get(groupPosition).getReply_list().isEmpty()))
			((ImageView)ll.findViewById(R.id.expand_arrow)).setVisibility(View.VISIBLE);
		// When expanded, the full content replaces the short content, the arrow is hidden, and the
		// time is shown only if replies exist. When collapsed with replies, the arrow is shown,
		// the time is hidden, and the red dot appears while hasNewReply is true.
		if (isExpanded)
		{
			groupText.setText(data.get(groupPosition).getContent());
			ll.findViewById(R.id.expand_arrow).setVisibility(View.GONE);
			if(!(data.get(groupPosition).getReply_list() == null || data.get(groupPosition).getReply_list().isEmpty()))
			{
				timeText.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if(!(data.get(groupPosition).getReply_list() == null || data.get(groupPosition).getReply_list().isEmpty()))
			{
				((ImageView)ll.findViewById(R.id.expand_arrow)).setVisibility(View.VISIBLE);
				ll.findViewById(R.id.time_text).setVisibility(View.GONE);
				if((data.get(groupPosition).hasNewReply()))
				{
					ll.findViewById(R.id.red_point).setVisibility(View.VISIBLE);
				}
			}
		}

		return ll;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition)
	{
		super.onGroupExpanded(groupPosition);
		// Marks the entry read after the base class has handled the expansion, so the next
		// collapsed render reflects the new hasNewReply state.
		data.get(groupPosition).setReaded();
	}

}
