/*
 * A frame layout that inflates a photo-view layout into itself and, as a Volley progress listener,
 * shows a round progress bar while loading and hides it when progress reaches 100.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.Response;
import com.qq.ac.android.R;
import com.qq.ac.android.view.longview.LongImageView;

public class MyFrameLayout extends FrameLayout implements Response.ProgressListener {

	public LongImageView pv;
	/**
	 * The constructors do not set this; callers must assign it before any progress arrives.
	 */
	public RoundProgressBar rpb;

	public MyFrameLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(
				R.layout.framelayout_photoview, this,
				true);
		// The layout is inflated with this view as the attached parent, so the photo view is
		// looked up among its own children.
		pv = (LongImageView) findViewById(R.id.photoview);
	}

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.framelayout_photoview, this,
				true);
		pv = (LongImageView) findViewById(R.id.photoview);
	}

	public MyFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(
				R.layout.framelayout_photoview, this,
				true);
		pv = (LongImageView) findViewById(R.id.photoview);
	}

	@Override
	public void onProgressListener(int progress) {
		rpb.setVisibility(View.VISIBLE);
		rpb.setProgress(progress);
		// Only exactly 100 hides the bar, so a last report of 99 leaves it visible.
		if (progress == 100) {
			rpb.setVisibility(View.GONE);
		}
	}

}
