/*
 * Shows a ranked list of fans, each row holding an avatar, a name and the weekly count from
 * FansRankInfo, and opens that fan's user page when the row is tapped. setData copies the given
 * entries into the adapter's own list. getView binds each row through a ViewHolder stored as the
 * row's tag, and records the row's position in that holder. One shared click listener reads the
 * position back to find the tapped entry. The first three positions show medal images and the next
 * seven show a two-digit rank.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.httpresponse.GetMonthTicketResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.view.RoundImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

public class FansRankAdapter extends BaseAdapter {
	private Context mContext = null;
	/**
	 * Starts empty and is never reassigned, so getCount's null check always finds a list.
	 */
	private ArrayList<GetMonthTicketResponse.FansRankInfo> member_list = new ArrayList<GetMonthTicketResponse.FansRankInfo>();

	public FansRankAdapter(Context _activity) {
		mContext = _activity;
	}

	/**
	 * Copies the entries rather than keeping the caller's list. It does not call
	 * notifyDataSetChanged, so the view refreshes only when notified elsewhere.
	 */
	public void setData(ArrayList<GetMonthTicketResponse.FansRankInfo> list) {
		member_list.clear();
		member_list.addAll(list);
	}
	public int getCount() {
		return member_list == null ? 0 : member_list.size();
	}

	public Object getItem(int position) {
			return member_list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		public int position;
		public RoundImageView mIv_Pic;
		public TextView mTv_Name;
		public TextView mTv_Mt_num;//当周贡献的月票数
		public TextView pos_txt;
		public ImageView position_img;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_fans_rank, null);
			holder = new ViewHolder();
			holder.mIv_Pic = (RoundImageView)convertView.findViewById(R.id.qqhead);
			holder.mTv_Name = (TextView)convertView.findViewById(R.id.nickname);
			holder.mTv_Mt_num = (TextView)convertView.findViewById(R.id.vote_mt);
			holder.pos_txt = (TextView)convertView.findViewById(R.id.position);
			holder.position_img = (ImageView)convertView.findViewById(R.id.position_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetMonthTicketResponse.FansRankInfo item = member_list.get(position);
		// Refreshed on every bind because a recycled view may now show another position, and the
		// click listener reads this value.
		holder.position = position;
		//头像图片
		if (item.qq_head != null) {
			// Rewrites any "s=640" in the avatar URL to "s=100" before loading; a URL without that
			// text is loaded unchanged.
			ImageLoaderHelper.getLoader().loadImageWithDefalst(item.qq_head.replace("s=640", "s=100"), holder.mIv_Pic);
		} else {
			holder.mIv_Pic.setImageResource(R.drawable.cover_default);
		}

		int mtNum = item.mt_num;
		String mt_unit = mContext.getResources().getString(R.string.month_ticket_unit);//月票的单位 票 ，箱等
		// Label text, then mt_num, then the unit string: with 25 tickets the number 25 is shown
		// directly followed by the unit resource.
		holder.mTv_Mt_num.setText("当周贡献："+mtNum+mt_unit);

		//名字
		if (item.nick_name != null) {
			// Turns HTML entities in the nickname back into characters, for example "&amp;"
			// becomes "&".
			String newName = StringEscapeUtils.unescapeHtml4(item.nick_name);
			holder.mTv_Name.setText(newName);
		} else {
			holder.mTv_Name.setText("");
		}

		//排名：前三名显示奖牌，其余显示数字排行
		switch (position){
			case 0:
				holder.pos_txt.setVisibility(View.GONE);
				holder.position_img.setVisibility(View.VISIBLE);
				holder.position_img.setImageResource(R.drawable.gold_medal);
				break;
			case 1:
				holder.pos_txt.setVisibility(View.GONE);
				holder.position_img.setVisibility(View.VISIBLE);
				holder.position_img.setImageResource(R.drawable.silver_medal);
				break;
			case 2:
				holder.pos_txt.setVisibility(View.GONE);
				holder.position_img.setVisibility(View.VISIBLE);
				holder.position_img.setImageResource(R.drawable.bronze_medal);
				break;
			case 3:
				holder.pos_txt.setVisibility(View.VISIBLE);
				holder.position_img.setVisibility(View.GONE);
				holder.pos_txt.setText("04");
				break;
			case 4:
				holder.pos_txt.setVisibility(View.VISIBLE);
				holder.position_img.setVisibility(View.GONE);
				holder.pos_txt.setText("05");
				break;
			case 5:
				holder.pos_txt.setVisibility(View.VISIBLE);
				holder.position_img.setVisibility(View.GONE);
				holder.pos_txt.setText("06");
				break;
			case 6:
				holder.pos_txt.setVisibility(View.VISIBLE);
				holder.position_img.setVisibility(View.GONE);
				holder.pos_txt.setText("07");
				break;
			case 7:
				holder.pos_txt.setVisibility(View.VISIBLE);
				holder.position_img.setVisibility(View.GONE);
				holder.pos_txt.setText("08");
				break;
			case 8:
				holder.pos_txt.setVisibility(View.VISIBLE);
				holder.position_img.setVisibility(View.GONE);
				holder.pos_txt.setText("09");
				break;
			case 9:
				holder.pos_txt.setVisibility(View.VISIBLE);
				holder.position_img.setVisibility(View.GONE);
				holder.pos_txt.setText("10");
				break;
			default:
				break;
		}

		// The same listener instance serves every row and tells rows apart only through the tag.
		convertView.setOnClickListener(gotoVisitorCenterActivityListener);

		return convertView ;
	}

	private View.OnClickListener gotoVisitorCenterActivityListener = new View.OnClickListener(){
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder)v.getTag();
			// Looks up the entry by the holder's stored position and passes its host_qq, as a
			// string, to the user page.
			UIHelper.showUserActivity(mContext, String.valueOf(member_list.get(holder.position).host_qq));
		}
	};
}
