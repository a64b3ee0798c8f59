/*
 * A horizontal row of dot images. The one-argument constructor adds two dots. The XML constructor
 * centres the dots vertically and adds a fixed number of left-padded dots, whatever the view's
 * real width. The measure and layout overrides only delegate to LinearLayout.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qq.ac.android.R;

public class DottedLine extends LinearLayout {

	public DottedLine(Context context) {
		super(context);
		this.setOrientation(LinearLayout.HORIZONTAL);

		ImageView image1 = new ImageView(context);
		// Both image views share this one Drawable instance.
		Drawable draw = getResources().getDrawable(R.drawable.dot);
		image1.setImageDrawable(draw);
		this.addView(image1);
		ImageView image2 = new ImageView(context);
		image2.setImageDrawable(draw);
		this.addView(image2);
	}

	public DottedLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		Drawable draw = getResources().getDrawable(R.drawable.dot);
		// The count is fixed: 1200 / 15 gives 80 dots, each with 10 pixels of left padding, and
		// the width is never read from the view.
		int width = 1200;

		int counts = width / 15;

		for (int i = 0; i < counts; i++) {
			ImageView image1 = new ImageView(context);
			image1.setPadding(10, 0, 0, 0);
			image1.setImageDrawable(draw);
			this.addView(image1);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

}
