/*
 * Shows one classification type label whose text color follows a selected flag: orange when
 * selected, the theme's normal text color otherwise.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.os.TraceCompat;

import com.qq.ac.android.R;
import com.qq.ac.android.utils.ThemeColorUtil;

public class ClassifyTypeView extends RelativeLayout {
	public TextView typeText;
	public boolean selected;


	public ClassifyTypeView(Context context) {
		super(context);

		// The layout is inflated into this view, so R.id.type is found among its children; the
		// first color is applied while selected is still false.
		LayoutInflater.from(context).inflate(R.layout.view_classify_type, this);

		typeText = (TextView) findViewById(R.id.type);

		updateTextColor("");
	}

	public void updateTextColor(String mode) {
		TraceCompat.beginSection("ClassifyTypeView");
		// Returns when the inflated layout has no type view; setText uses the same guard.
		if(typeText == null) {
			return;
		}
		if (selected) {
			typeText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_orange));
		} else {
			typeText.setTextColor(ContextCompat.getColor(getContext(), ThemeColorUtil.getNormalTextColor()));
		}
		TraceCompat.endSection();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
		updateTextColor("");
	}

	public void setText(String text) {
		if(typeText == null) {
			return;
		}
		this.typeText.setText(text);
	}
	
}
