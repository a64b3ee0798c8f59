/*
 * Feeds notice titles to a Gallery that appears endless. getCount reports Integer.MAX_VALUE, and
 * getView wraps each position onto the list by modulo, so position 7 on a 3-item list shows item
 * 1.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.api.data.Notice;
import com.qq.ac.android.util.CollectionUtil;

import java.util.List;

/**
 * おすすめ提示図Adapter
 * 
 */
public class NoticeAdapter extends BaseAdapter {

	private Context context;
	private View view;
	/**
	 * Static, so setList on any instance changes what every NoticeAdapter shows.
	 */
	public static List<Notice> list;

	public NoticeAdapter(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	public void setList(List<Notice> list) {
		NoticeAdapter.list = list;
		this.notifyDataSetChanged();
	}

	public List<Notice> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Notice getItem(int position) {
		// Takes an index into the list itself; getView passes it already wrapped.
		return CollectionUtil.isNullOrEmpty(list) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the Gallery layout params set next decide its size.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.notice_item, null);
			Gallery.LayoutParams params = new Gallery.LayoutParams(
					Gallery.LayoutParams.WRAP_CONTENT,
					Gallery.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(params);
		}

		// The list must be set before the first getView, since its size is read here. With an
		// empty list, the view keeps whatever text it had.
		if (list.size() > 0) {
			final Notice notice = getItem(position % list.size());

			tv = (TextView) convertView
					.findViewById(R.id.gallery_text);
			tv.setText(notice.getTitle());
		}
		return convertView;
	}

	TextView tv;
	Intent intent;
	Uri uri;
}
