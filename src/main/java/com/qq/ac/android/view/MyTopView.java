/*
 * Inflates view_top_layout into itself and exposes its image and text views as public fields for
 * callers to fill. Both constructors do the same work, and the touch handler never consumes
 * events.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;

public class MyTopView extends LinearLayout implements View.OnTouchListener{
	public ImageView picView;
	public ImageView numPicView;
	public FrameLayout numLayout;
	public TextView numView;
	public TextView titleView;
	public TextView typeView;
	public TextView pvView;
	
	/**
	 * Fields are set to null first and then looked up after inflation, so any id missing from the
	 * layout leaves its field null.
	 */
	public MyTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		picView = null;
		numPicView = null;
		numLayout = null;
		numView = null;
		titleView = null;
		typeView = null;
		pvView = null;
		LayoutInflater factory = LayoutInflater.from(context);
        // attachToRoot true adds the inflated views under this view, so the findViewById calls
        // below search them.
        factory.inflate(R.layout.view_top_layout, this, true);
        picView = (ImageView)findViewById(R.id.top_pic);
        numPicView = (ImageView)findViewById(R.id.top_num_pic);
        numLayout = (FrameLayout)findViewById(R.id.top_num_layout);
        numView = (TextView)findViewById(R.id.top_num);
        titleView =  (TextView)findViewById(R.id.top_title);
        typeView = (TextView)findViewById(R.id.top_type);
        pvView = (TextView) findViewById(R.id.top_pv);
	}
	
	public MyTopView(Context context) {
		super(context);
		picView = null;
		numPicView = null;
		numLayout = null;
		numView = null;
		titleView = null;
		typeView = null;
		pvView = null;
		
		LayoutInflater factory = LayoutInflater.from(context);
        factory.inflate(R.layout.view_top_layout, this, true);
        picView = (ImageView)findViewById(R.id.top_pic);
        numPicView = (ImageView)findViewById(R.id.top_num_pic);
        numLayout = (FrameLayout)findViewById(R.id.top_num_layout);
        numView = (TextView)findViewById(R.id.top_num);
        titleView =  (TextView)findViewById(R.id.top_title);
        typeView = (TextView)findViewById(R.id.top_type);
        pvView = (TextView) findViewById(R.id.top_pv);
	}

	/**
	 * Returning false leaves the event unconsumed, so the touched view's own handling still runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
