/*
 * LinearLayout whose background comes from skin keys: a colour, an image that may be tiled, or a
 * normal/pressed pair, plus optional padding. init reads the keys and registers with SkinManager,
 * and reset() picks one background by the priority given in the background field's comment. The
 * two setBackgroundResource methods replace the image key at runtime, and the new key is stored so
 * later skin changes reapply it.
 */
package com.qq.ac.android.view.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.skin.SkinManager;
import com.qq.ac.android.skin.WithSkin;

/**
 * ClassName: SkinLinearLayout <br/>
 * Function: 含有换肤要求的LinearLayout. <br/>
 */
public class SkinLinearLayout extends LinearLayout implements WithSkin {

	/** 背景图-三个背景互斥，优先级color>background>normal/pressed */
	private String background;
	// 背景色
	private String bgColor;
	/** 按钮普通状态背景 */
	private String bgNormal;
	/** 按钮按下状态背景 */
	private String bgPressed;

	private int left;
	private int top;
	private int right;
	private int bottom;
	private TypedArray typeArray;
	private String tileMode;

	public SkinLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Edit mode skips init entirely, so the view is not registered and keeps its XML look.
		if (isInEditMode()) {
			return;
		}
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		typeArray = context.obtainStyledAttributes(attrs, R.styleable.withSkin);
		background = (String) typeArray.getText(3);
		tileMode = (String) typeArray.getText(8);
		bgNormal = (String) typeArray.getText(5);
		bgPressed = (String) typeArray.getText(6);
		left = typeArray.getDimensionPixelSize(9, 0);
		top = typeArray.getDimensionPixelSize(10, 0);
		right = typeArray.getDimensionPixelSize(11, 0);
		bottom = typeArray.getDimensionPixelSize(12, 0);
		bgColor = (String) typeArray.getText(14);
		typeArray.recycle();

		SkinManager.getInstance().addWithSkin(this);
		reset();
	}

	/**
	 * Overrides the platform method: resId is read as a string resource giving a skin key, not a
	 * drawable id. It stores the key but leaves tileMode and bgColor as they are, so a later
	 * reset() still prefers a non-empty bgColor and tiles the image if a tile mode came from XML.
	 */
	@Override
	public void setBackgroundResource(int resId) {
		Context context = ComicApplication.getInstance();
		background = context.getString(resId);
		SkinManager.getInstance().setViewBg(this, background);
	}

	/**
	 * 使用重复的图片作为背景
	 * 
	 * @param resId
	 *            背景图
	 * @param isRepeat
	 *            是否重复平铺
	 */
	public void setBackgroundResource(int resId, boolean isRepeat) {
		Context context = ComicApplication.getInstance();
		background = context.getString(resId);
		// Only the repeat case stores a tile mode. Passing false clears any earlier tileMode for
		// the next reset().
		if (isRepeat) {
			tileMode = context.getString(R.string.bitmap_repeat);
			SkinManager.getInstance().setViewBgWithRepeatBitmap(this, background, tileMode);
		} else {
			tileMode = null;
			SkinManager.getInstance().setViewBg(this, background);
		}
	}

	@Override
	public void reset() {
		// The branches are exclusive: with bgColor and background both set, only the colour is
		// applied and the image is ignored.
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
			// Either key alone is enough here; the other is passed on as read, possibly null or
			// empty.
			SkinManager.getInstance().setButtonBg(this, bgNormal, bgPressed);
		}

		// Padding goes after the background, since setting a background drawable can replace
		// padding with the drawable's own; it is set only if some side is non-zero.
		if (left != 0 || top != 0 || right != 0 || bottom != 0) {
			this.setPadding(left, top, right, bottom);
		}
	}
}
