/*
 * Inflates the download_skin layout into this LinearLayout and attaches it; initSetting, onEnter
 * and onExit are empty, so the view only displays that layout.
 */
package com.qq.ac.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

public class DownloadSkinView extends LinearLayout implements WithViewStatus {

	private View view;

	public DownloadSkinView(BaseActionBarActivity activity, ViewGroup viewGroup) {
		super(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);
		view = inflater.inflate(R.layout.download_skin, viewGroup, false);
		initSetting();
		addView(view);

	}

	private void initSetting() {
	}

	@Override
	public void onEnter() {

	}

	@Override
	public void onExit() {

	}

}
