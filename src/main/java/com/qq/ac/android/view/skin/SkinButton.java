/*
 * Button whose text colour, three-state background and padding come from skin keys given as layout
 * attributes. init reads the keys once, registers the view with the SkinManager singleton and
 * applies them through reset(), which SkinManager can call again when the skin changes.
 */
package com.qq.ac.android.view.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.qq.ac.android.R;
import com.qq.ac.android.skin.SkinManager;
import com.qq.ac.android.skin.WithSkin;

public class SkinButton extends Button implements WithSkin {
	 
	/** 按钮普通状态背景 */
	private String normalBackground;
	/** 按钮按下状态背景 */
	private String pressedBackground;
	/** 按钮选中状态背景 */
	private String selectedBackground;
	
	int left;
	int top;
	int right;
	int bottom;
	private String textColor;

	public SkinButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SkinButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * In the layout editor it returns before reading attributes or registering, so every key stays
	 * null and the padding fields stay 0.
	 */
	private void init(Context context, AttributeSet attrs) {
		if (isInEditMode()) {
			return;
		}
		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.withSkin);
		normalBackground = (String) typeArray.getText(5);
		pressedBackground = (String) typeArray.getText(6);
		selectedBackground = (String) typeArray.getText(7);
		
		left = typeArray.getDimensionPixelSize(9, 0);
		top = typeArray.getDimensionPixelSize(10, 0);
		right = typeArray.getDimensionPixelSize(11, 0);
		bottom = typeArray.getDimensionPixelSize(12, 0);
		textColor = (String) typeArray.getText(4);
		// Values are copied into fields before recycle(), since the TypedArray must not be read
		// after it is given back.
		typeArray.recycle();
		
		SkinManager.getInstance().addWithSkin(this);
		reset();
	}
	
	@Override
	public void reset() {
		// A null or empty key leaves the text colour from XML untouched.
		if(textColor != null && textColor.length() != 0) {
			this.setTextColor(SkinManager.getInstance().getColor(textColor));
		}
		SkinManager.getInstance().setButtonBg(this, normalBackground, pressedBackground, selectedBackground);
		// All four at 0 means no skin padding was given, so the XML padding is kept; with top at
		// 8px alone the call is setPadding(0, 8, 0, 0), which also sets the other sides to 0.
		if(left != 0 || top != 0 || right != 0 || bottom != 0) {
			this.setPadding(left, top, right, bottom);
		}
	}
}
