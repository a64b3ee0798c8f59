/*
 * Lists purchasable read-ticket bundles, one row per TicketInfo, showing its count, an optional
 * gift count and its price on a themed buy button. Rows are recycled through a ReadTickerHolder
 * kept in each view's tag.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.ReadTicketBuyIntercept;
import com.qq.ac.android.view.themeview.ThemeButton;

import java.util.ArrayList;
import java.util.List;

public class BuyReadTicketAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * The empty initial list is replaced by the constructor argument, so the caller's list is the
	 * one counted and read.
	 */
	private List<ReadTicketBuyIntercept.TicketInfo> ticket_list = new ArrayList<ReadTicketBuyIntercept.TicketInfo>();

	public BuyReadTicketAdapter(Activity activity, List<ReadTicketBuyIntercept.TicketInfo> list) {
		super();
		this.activity = activity;
		this.ticket_list = list;
	}

	@Override
	public int getCount() {
		return ticket_list.size();
	}

	@Override
	public Object getItem(int position) {
		return ticket_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReadTickerHolder holder;
		// Any non-null convertView is taken to carry a ReadTickerHolder tag from an earlier
		// inflate here.
		if (convertView == null) {
			holder = new ReadTickerHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.layout_buy_read_ticket_item, null);
			holder.mTv_Ticket_Count = (TextView) convertView.findViewById(R.id.ticket_count);
			holder.mTv_Gift_Count = (TextView) convertView.findViewById(R.id.gift_count);
			holder.mTv_Buy = (ThemeButton) convertView.findViewById(R.id.buy_btn);
			convertView.setTag(holder);
		} else {
			holder = (ReadTickerHolder) convertView.getTag();
		}
		ReadTicketBuyIntercept.TicketInfo info = ticket_list.get(position);
		holder.mTv_Ticket_Count.setText(info.count + "张");
		// A gift of 0 hides the gift line, so a recycled row never keeps an earlier gift text
		// visible.
		if (0 != info.gift) {
			holder.mTv_Gift_Count.setVisibility(View.VISIBLE);
			holder.mTv_Gift_Count.setText("+" + info.gift + "张赠送");
		} else {
			holder.mTv_Gift_Count.setVisibility(View.GONE);
		}
		holder.mTv_Buy.setText(info.price + "点券");
		// Ticket type 1 maps to button style 8 and type 2 to style 9; other types keep whatever
		// style the button already had.
		if (info.ticket_type == 1) {
			holder.mTv_Buy.setButtonType(8);
		} else if (info.ticket_type == 2) {
			holder.mTv_Buy.setButtonType(9);
		}
		return convertView;
	}

	private class ReadTickerHolder {
		public TextView mTv_Ticket_Count;
		public TextView mTv_Gift_Count;
		public ThemeButton mTv_Buy;
	}
}
