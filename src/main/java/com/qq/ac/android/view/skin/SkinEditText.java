/*
 * EditText that takes its text colour, background (plain or tiled) and padding from skin keys in
 * its layout attributes, registers with SkinManager and reapplies them in reset() on each skin
 * change.
 */
package com.qq.ac.android.view.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.qq.ac.android.R;
import com.qq.ac.android.skin.SkinManager;
import com.qq.ac.android.skin.WithSkin;

public class SkinEditText extends EditText implements WithSkin {
	private TypedArray typeArray;

	/** 背景图片 */
	private String background;

	/** 文字颜色 */
	private String textColor;
	
	private String tileMode;
	
	int left;
	int top;
	int right;
	int bottom;

	public SkinEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * There is no edit-mode check here, so the attributes are read and the view is registered in
	 * the layout editor as well.
	 */
	private void init(Context context, AttributeSet attrs) {
		typeArray = context.obtainStyledAttributes(attrs, R.styleable.withSkin);
		textColor = (String) typeArray.getText(4);
		background = (String) typeArray.getText(3);
		tileMode = (String) typeArray.getText(8);
		left = typeArray.getDimensionPixelSize(9, 0);
		top = typeArray.getDimensionPixelSize(10, 0);
		right = typeArray.getDimensionPixelSize(11, 0);
		bottom = typeArray.getDimensionPixelSize(12, 0);
		// The typeArray field still refers to the array after recycle() and is not read again.
		typeArray.recycle();

		SkinManager.getInstance().addWithSkin(this);
		reset();
	}

	@Override
	public void reset() {
		if (textColor != null && textColor.length() != 0) {
			this.setTextColor(SkinManager.getInstance().getColor(textColor));
		}
		// The tiled setter is chosen only when both background and tileMode are non-empty; with an
		// empty tileMode the plain background setter is used.
		if (background != null && background.length() != 0) {
			if(tileMode != null && tileMode.length() != 0) {
				SkinManager.getInstance().setViewBgWithRepeatBitmap(this, background, tileMode);
			} else {
				SkinManager.getInstance().setViewBg(this, background);
			}
		}
		// Padding is set only if some side is non-zero, so XML padding survives when no skin
		// padding is given.
		if(left != 0 || top != 0 || right != 0 || bottom != 0) {
			this.setPadding(left, top, right, bottom);
		}
	}
}
