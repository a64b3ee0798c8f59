/*
 * RelativeLayout whose background comes from skin keys: a colour, an image that may be tiled, or a
 * normal/pressed pair. init reads the keys, registers with SkinManager and applies them once;
 * SkinManager can call reset() again on skin changes, and it picks one background by the priority
 * given in the background field's comment. It sets no padding.
 */
package com.qq.ac.android.view.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.skin.SkinManager;
import com.qq.ac.android.skin.WithSkin;

/**
 * ClassName: SkinRelativeLayout <br/>
 * Function: 含有换肤要求的RelativeLayout. <br/>
 */
public class SkinRelativeLayout extends RelativeLayout implements WithSkin {

	/** 背景图-三个背景互斥，优先级color>background>normal/pressed */
	private String background;
	// 背景色
	private String bgColor;
	/** 按钮普通状态背景 */
	private String bgNormal;
	/** 按钮按下状态背景 */
	private String bgPressed;

	private String tileMode;

	public SkinRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	/**
	 * Always returning false makes every isInEditMode() check on this view, framework ones
	 * included, behave as at runtime.
	 */
	@Override
	public boolean isInEditMode() {
		return false;
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.withSkin);
		background = (String) typeArray.getText(3);
		tileMode = (String) typeArray.getText(8);
		bgNormal = (String) typeArray.getText(5);
		bgPressed = (String) typeArray.getText(6);
		bgColor = (String) typeArray.getText(14);
		typeArray.recycle();

		SkinManager.getInstance().addWithSkin(this);
		reset();
	}

	@Override
	public void reset() {
		// With bgColor non-empty, the image and state keys are not used even if they are set.
		if (bgColor != null && bgColor.length() != 0) {
			SkinManager.getInstance().setViewColorBg(this, bgColor);
		} else if (background != null && background.length() != 0) {
			if (tileMode != null && tileMode.length() != 0) {
				SkinManager.getInstance().setViewBgWithRepeatBitmap(this,
						background, tileMode);
			} else {
				SkinManager.getInstance().setViewBg(this, background);
			}
		} else if ((bgNormal != null && bgNormal.length() > 0)
				|| (bgPressed != null && bgPressed.length() > 0)) {
			// Either of the two state keys is enough; the missing one is passed on as null or
			// empty.
			SkinManager.getInstance().setButtonBg(this, bgNormal, bgPressed);
		}
	}
}
