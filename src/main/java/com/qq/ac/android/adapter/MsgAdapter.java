/*
 * Binds message rows, each with a type icon, an unread dot, title, detail, time and an optional
 * banner picture. The caller supplies the list through setList; until then, or when it is empty,
 * the adapter reports no rows. The banner size is fixed in the constructor from the screen width.
 * Tapping a row logs its title, marks the message read, hides the dot at once and starts the
 * message's jump.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.MsgListDetail;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRedPoint;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;

public class MsgAdapter extends BaseAdapter {
	public ArrayList<MsgListDetail> list;
	private Activity ctx = null;
	private LayoutInflater inflater;
	/**
	 * Width-to-height ratio of the banner: on a 1080-pixel-wide screen height_pic is (int)(1080 /
	 * 3.308) = 326.
	 */
	private float scale_pic = 3.308f;
	int width_pic;
	int height_pic;

	public MsgAdapter(Activity context) {
		this.ctx = context;
		this.inflater = LayoutInflater.from(ctx);
		DisplayMetrics dm = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Measured only here, so the banner size stays as it was when the adapter was created even
		// if the window size later changes.
		width_pic = dm.widthPixels;
		height_pic = (int) (width_pic/scale_pic);
	}

	/**
	 * Stores the caller's list itself and does not notify the list view, so the caller must
	 * refresh after setting it.
	 */
	public void setList(ArrayList<MsgListDetail> list_) {
		this.list = list_;
	}

	@Override
	public boolean isEmpty() {
		return list == null || list.isEmpty();
	}

	@Override
	public int getCount() {
		return list == null || list.size() == 0 ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolderItem holderItem;
		// A view without a tag is inflated fresh and its holder cached in the tag, so later binds
		// skip the findViewById calls.
		if (convertView == null || convertView.getTag() == null) {
			holderItem = new ViewHolderItem();
			convertView = inflater.inflate(R.layout.item_msg_list, parent, false);
			holderItem.msg_layout = (RelativeLayout) convertView.findViewById(R.id.msg_layout);
			holderItem.iv_msg = (ThemeImageView) convertView.findViewById(R.id.iv_msg);
			holderItem.iv_pic = (ThemeImageView) convertView.findViewById(R.id.iv_pic);
			holderItem.iv_red = (ThemeRedPoint) convertView.findViewById(R.id.msg_red);
			holderItem.tv_msg_title = (ThemeTextView) convertView.findViewById(R.id.tv_msg_title);
			holderItem.tv_msg_content = (ThemeTextView) convertView.findViewById(R.id.tv_msg_content);
			holderItem.tv_msg_time = (ThemeTextView) convertView.findViewById(R.id.tv_msg_time);
			holderItem.bottom_line = (ThemeLine) convertView.findViewById(R.id.bottomline);
			convertView.setTag(holderItem);
		} else {
			holderItem = (ViewHolderItem) convertView.getTag();
		}

		final MsgListDetail info = list.get(position);
		if (info.icon_type == 2) {
			holderItem.iv_msg.setImageResource(R.drawable.sys_msg);
		} else if (info.icon_type == 1) {
			holderItem.iv_msg.setImageResource(R.drawable.person_msg);
		} else if (info.icon_type == 3) {
			holderItem.iv_msg.setImageResource(R.drawable.ad_msg);
		}

		// read_state 1 shows the unread dot and 2 hides it.
		if (info.read_state == 1) {
			holderItem.iv_red.setVisibility(View.VISIBLE);
		} else if (info.read_state == 2) {
			holderItem.iv_red.setVisibility(View.GONE);
		}
		holderItem.tv_msg_title.setText(info.content.title);
		holderItem.tv_msg_content.setText(info.content.detail);
		holderItem.tv_msg_time.setText(info.create_time_format);

		final ViewHolderItem item =holderItem;

		// The listener is replaced on every bind, so it always refers to the position and message
		// currently shown in this row. Setting read_state on the list item keeps the dot hidden
		// when the row is bound again.
		holderItem.msg_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MtaUtil.OnNewsV750(7,list.get(position).content.title);
				list.get(position).read_state = 2;
				item.iv_red.setVisibility(View.GONE);
				info.content.startToJump(ctx);
			}
		});
		// A null or empty pic hides the banner. Otherwise the banner gets the screen-width size
		// computed in the constructor and a top margin from the pacing dimension.
		if(info.content.pic != null && !info.content.pic.equals("")) {
			holderItem.iv_pic.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(
					width_pic,height_pic);
			fp.topMargin = (int) ctx.getResources().getDimension(R.dimen.pacing);
			holderItem.iv_pic.setLayoutParams(fp);
			ImageLoaderHelper.getLoader().loadImageWithDefalst(info.content.pic,holderItem.iv_pic);
		}else{
			holderItem.iv_pic.setVisibility(View.GONE);
		}

		// The divider is hidden only under the last row, and shown again when a recycled last row
		// is reused elsewhere.
		if (position == list.size() - 1) {
			holderItem.bottom_line.setVisibility(View.GONE);
		}else{
			holderItem.bottom_line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static class ViewHolderItem {

		RelativeLayout msg_layout;
		ThemeImageView iv_msg;
		ThemeImageView iv_pic;
		ThemeRedPoint iv_red;
		ThemeTextView tv_msg_title;
		ThemeTextView tv_msg_content;
		ThemeTextView tv_msg_time;
		ThemeLine bottom_line;
	}

}
