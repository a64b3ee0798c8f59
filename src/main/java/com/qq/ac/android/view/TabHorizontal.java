/*
 * Horizontal LinearLayout: each of the three constructors calls init after the superclass
 * constructor, so the orientation is horizontal however the view is created, from code or XML.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class TabHorizontal extends LinearLayout {

	public TabHorizontal(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TabHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TabHorizontal(Context context) {
		super(context);
		init();
	}

	private void init() {
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

}
