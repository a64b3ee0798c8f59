/*
 * Lists leagues with their icon, name and description, and opens a league's detail page when its
 * row is tapped. The list is untyped, and getView casts each item to LeagueInfo, so it must hold
 * only LeagueInfo objects. setList, addList and clear each change the data and then call
 * notifyDataSetChanged.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.LeagueInfo;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class LeagueListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater; 
	public ArrayList list;
	
	public LeagueListAdapter(Activity _activity) {
		this.activity = _activity;
		inflater = LayoutInflater.from(activity);
		this.list = new ArrayList();
	}
	
	/**
	 * Keeps the caller's list object itself, so later changes through either reference change what
	 * is shown.
	 */
	public void setList(ArrayList _list) {
		this.list = _list;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Appends to the current list, creating one if it was null.
	 */
	public void addList(ArrayList _list) {
		if(list == null){
			list = new ArrayList();
		}
		list.addAll(_list);
		this.notifyDataSetChanged();
	}
	
	public List getList() {
		return this.list;
	}
	
	@Override
	public int getCount() {
		return list == null || list.isEmpty() ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void clear() {
		if (list != null) {
			list.clear();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		// Rows are reused by convertView, with their child views cached in a ViewHolder tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_league_list, null);
			viewHolder.icon = (RoundImageView) convertView.findViewById(R.id.league_icon);
			viewHolder.nameTxt = (TextView) convertView.findViewById(R.id.name_txt);
			viewHolder.descTxt = (TextView) convertView.findViewById(R.id.desc_txt);
			viewHolder.indicator = (ImageView) convertView.findViewById(R.id.right_indicator);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final LeagueInfo leagueInfo = (LeagueInfo) this.getItem(position);
		// setType is given 1 before the icon is loaded into the RoundImageView.
		viewHolder.icon.setType(1);
		ImageLoaderHelper.getLoader().loadImageWithDefalst(leagueInfo.icon,viewHolder.icon);
		viewHolder.nameTxt.setText(leagueInfo.name);
		viewHolder.descTxt.setText(leagueInfo.description);
		viewHolder.indicator.setVisibility(View.VISIBLE);
		
		// A new listener is attached on each bind, so a reused row opens the league it currently
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String league_id = leagueInfo.league_id;
				UIHelper.showLeagueDetailActivity(activity,league_id);
			}
		});
		return convertView;
	}

	class ViewHolder{
		RoundImageView icon;
		TextView nameTxt;
		TextView descTxt;
		ImageView indicator;
	}
}
