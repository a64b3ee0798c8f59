/*
 * Progress bar built as a LinearLayout: init inflates a layout holding a foreground and a
 * background LinearLayout, and setProgress resizes the background one to a share of the foreground
 * one's measured width. It registers with SkinManager like the other skinned views, and max starts
 * at 100.
 */
package com.qq.ac.android.view.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.skin.SkinManager;
import com.qq.ac.android.skin.WithSkin;
import com.qq.ac.android.util.StringUtil;

public class SkinProgressBar extends LinearLayout implements WithSkin {

	/** 前景 */
	private String foreground = null;
	private String background = null;

	public SkinProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	// 进度最大值
	private float max;

	private LinearLayout foreLayout;
	private LinearLayout backLayout;
	private float width;

	private void init(Context context, AttributeSet attrs) {
		// Inflation must come first, since the two findViewById lookups need the children it
		// attaches to this view.
		LayoutInflater.from(context).inflate(R.layout.test, this, true);
		foreLayout = (LinearLayout) this
				.findViewById(R.id.skin_progress_foreground);
		backLayout = (LinearLayout) this
				.findViewById(R.id.skin_progress_background);

		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.withSkin);

		background = (String) typeArray.getText(3);

		typeArray.recycle();

		SkinManager.getInstance().addWithSkin(this);
		max = 100;
		reset();
	}

	public void setMax(float max) {
		this.max = max;
	}

	/**
	 * Example: measured width 200px, max 100 and progress 30 give factor 0.3 and a width of 60px.
	 * Before the first layout pass the measured width is 0, so any progress gives 0.
	 */
	public void setProgress(float progress) {
		int backWidth = foreLayout.getMeasuredWidth();
		float currentFactor = progress / max;
		int currentWidth = (int) (backWidth * currentFactor);
		// width caches the last applied pixel width, so a repeated value does not set new layout
		// params.
		if (currentWidth != width) {
			backLayout.setLayoutParams(new LayoutParams(currentWidth,
					LayoutParams.MATCH_PARENT));
			width = currentWidth;
		}

	}

	@Override
	public void reset() {
		// Resets to zero progress only when both the foreground and background keys are non-empty.
		if (!StringUtil.isNullOrEmpty(foreground)
				&& !StringUtil.isNullOrEmpty(background)) {
			setProgress(0);
		}
	}

}
