/*
 * A ScrollView that passes each scroll-position change to one optional listener. The listener gets
 * this view plus the new and old offsets, after the superclass has handled the change.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	/**
	 * Only one listener is held. Setting another replaces it, and setting null stops forwarding.
	 */
	private OnScrollViewListener scrollListener = null;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnScrollViewListener {

		public void onScrollChanged2(MyScrollView scrollView, int x, int y, int oldx, int oldy);
	}

	public void setScrollViewListener(OnScrollViewListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollListener != null) {
			scrollListener.onScrollChanged2(this, x, y, oldx, oldy);
		}
	}
}
