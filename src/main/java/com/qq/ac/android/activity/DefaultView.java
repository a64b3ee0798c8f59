/*
 * Shows one DefaultSubView inside the container of the inflated comic_default layout. The sub view
 * is built in the constructor, registered with the ComicActivity singleton as its notification
 * listener, and asked to rebuild its layouts on each onEnter.
 */
package com.qq.ac.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qq.ac.android.R;

public class DefaultView extends LinearLayout implements WithViewStatus {
	private View view;
	private FrameLayout container;
	private ComicActivity activity = null;
	private DefaultSubView defaultSubView;
	public static String className;
	
	public DefaultView(ComicActivity activity, ViewGroup root) {
		super(activity);
		
		this.activity = activity;
		view = LayoutInflater.from(activity).inflate(R.layout.comic_default, root, false);
		container = (FrameLayout) view.findViewById(R.id.container);
		
		addView(view);
		initDefaultSubView();
	}
	
	private void initDefaultSubView() {
		// Stores the runtime class name in a static field that all instances share.
		className = getClass().getName();
		
		// Any previous sub view is removed first, so the container holds just one. In the shown
		// code this method runs only from the constructor, when the field is still null.
		if(defaultSubView != null) {
			container.removeView(defaultSubView);
		}
		
		defaultSubView = new DefaultSubView(activity, container);
		defaultSubView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		container.addView(defaultSubView);
		// Registers with ComicActivity.getInstance() rather than through the activity field.
		ComicActivity.getInstance().setWithNotificationListener(defaultSubView);
	}
	
	@Override
	public void onEnter() {
		defaultSubView.initLayouts();
	}

	@Override
	public void onExit() {
	}
}
