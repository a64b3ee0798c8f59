/*
 * Inflates the my_skin layout and shows it as a grid through a SkinAdapter built over a skin list;
 * the onEnter and onExit status hooks do nothing.
 */
package com.qq.ac.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.common.collect.Lists;
import com.qq.ac.android.R;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.adapter.SkinAdapter;

import java.util.List;

public class MySkinView extends LinearLayout implements WithViewStatus {

	private View view;

	public MySkinView(BaseActionBarActivity context, ViewGroup container) {
		super(context);
		// Inflated with attachToRoot false, so the view joins this layout only once, through
		// addView below.
		view = LayoutInflater.from(context).inflate(R.layout.my_skin,
				container, false);

		// The list is built with no elements, so the adapter receives an empty skin list.
		List<SkinAdapter.SkinObject> skinList = Lists.newArrayList(

		);

		GridView gridView = (GridView) view.findViewById(R.id.grid_view);
		SkinAdapter adapter = new SkinAdapter(context, skinList);
		gridView.setAdapter(adapter);

		this.addView(view);
	}

	@Override
	public void onEnter() {

	}

	@Override
	public void onExit() {

	}
}
