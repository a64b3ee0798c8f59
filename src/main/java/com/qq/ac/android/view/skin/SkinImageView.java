/*
 * ImageView that takes its background, image and normal/pressed image pair from skin keys in its
 * layout attributes. init stores the context, reads the keys and registers with SkinManager;
 * reset() applies them in the order background, image, then the clickable pair, and
 * setSkinImageResource swaps the image key at runtime.
 */
package com.qq.ac.android.view.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qq.ac.android.R;
import com.qq.ac.android.skin.SkinManager;
import com.qq.ac.android.skin.WithSkin;

public class SkinImageView extends ImageView implements WithSkin {

	/** 背景图片 */
	private String background;
	/** 图片 */
	private String src;
	/** src-normal */
	private String normalSrc;
	/** src-pressed */
	private String pressedSrc;
	
	int left;
	int top;
	int right;
	int bottom;
	private Context context;

	public SkinImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SkinImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * In edit mode nothing is read or stored, the context included.
	 */
	private void init(Context context, AttributeSet attrs) {
		if(isInEditMode()) {
			return;
		}
		this.context = context;
		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.withSkin);
		background = (String) typeArray.getText(3);
		src = (String) typeArray.getText(0);
		normalSrc = (String) typeArray.getText(1);
		pressedSrc = (String) typeArray.getText(2);
		typeArray.recycle();

		SkinManager.getInstance().addWithSkin(this);
		reset();
	}

	/**
	 * The id names a string resource whose text becomes the new image skin key, not a drawable;
	 * reset() then reapplies every skinned property, not just the image.
	 */
	public void setSkinImageResource(int imageResourceId) {
		src = context.getString(imageResourceId);
		reset();
	}

	@Override
	public void reset() {
		if (background != null && background.length() != 0) {
			SkinManager.getInstance().setViewBg(this, background);
		}

		if (src != null && src.length() != 0) {
			SkinManager.getInstance().setImageSrc(this, src);
		}

		// The clickable image is set only when both keys are non-empty; one key alone is ignored.
		if (normalSrc != null && normalSrc.length() != 0
				&& pressedSrc != null && pressedSrc.length() != 0) {
			SkinManager.getInstance().setClickableImageSrc(this, normalSrc,
					pressedSrc);
		}
		
		if(left != 0 || top != 0 || right != 0 || bottom != 0) {
			this.setPadding(left, top, right, bottom);
		}
	}

}
