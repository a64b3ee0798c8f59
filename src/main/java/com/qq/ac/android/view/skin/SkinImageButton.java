/*
 * ImageButton whose two-state background and padding come from skin keys in its layout attributes;
 * after registering with SkinManager it reapplies them in reset() on each skin change.
 */
package com.qq.ac.android.view.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.qq.ac.android.R;
import com.qq.ac.android.skin.SkinManager;
import com.qq.ac.android.skin.WithSkin;

/**
 * ClassName: SkinImageButton <br/>
 * Function: 含有换肤要求的ImageButton <br/>
 */
public class SkinImageButton extends ImageButton implements WithSkin {

	/** 按钮普通状态背景 */
	private String normalBackground;
	/** 按钮按下状态背景 */
	private String pressedBackground;
	
	int left;
	int top;
	int right;
	int bottom;

	public SkinImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SkinImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	/**
	 * No isInEditMode() check here, so reading attributes and registering also happen in the
	 * layout editor.
	 */
	private void init(Context context, AttributeSet attrs) {
		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.withSkin);
		normalBackground = (String) typeArray.getText(5);
		pressedBackground = (String) typeArray.getText(6);

		left = typeArray.getDimensionPixelSize(9, 0);
		top = typeArray.getDimensionPixelSize(10, 0);
		right = typeArray.getDimensionPixelSize(11, 0);
		bottom = typeArray.getDimensionPixelSize(12, 0);
		typeArray.recycle();
		
		SkinManager.getInstance().addWithSkin(this);
		reset();
	}

	@Override
	public void reset() {
		// The keys go to setButtonBg without a null or empty check, so SkinManager receives them
		// as read, possibly null. This is the two-key form, not the three-key one SkinButton uses.
		SkinManager.getInstance().setButtonBg(this, normalBackground,
				pressedBackground);
		// All-zero padding means none was given, so the XML padding is left alone.
		if(left != 0 || top != 0 || right != 0 || bottom != 0) {
			this.setPadding(left, top, right, bottom);
		}
	}

}
