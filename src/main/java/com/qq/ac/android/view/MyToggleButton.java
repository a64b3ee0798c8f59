/*
 * Shows one of two images to reflect the selected state, inflated from my_toggle_button.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qq.ac.android.R;

/**
 * 我的ToggleButton
 */
public class MyToggleButton extends LinearLayout {
	
	private ImageView on;
	private ImageView off;
	
	public MyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
		View root = LayoutInflater.from(context).inflate(R.layout.my_toggle_button, this, true);
		on = (ImageView) root.findViewById(R.id.on);
		off = (ImageView) root.findViewById(R.id.off);
	}
	
	/**
	 * Exactly one image is visible after each call; before the first call both keep the visibility
	 * the layout gives them.
	 */
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		on.setVisibility(selected ? View.VISIBLE : View.GONE);
		off.setVisibility(!selected ? View.VISIBLE : View.GONE);
	}
}
