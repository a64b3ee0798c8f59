/*
 * TextView whose text colour and background, plain or tiled, come from skin keys in its layout
 * attributes; it registers with SkinManager and reapplies them in reset() on each skin change.
 */
package com.qq.ac.android.view.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.skin.SkinManager;
import com.qq.ac.android.skin.WithSkin;

public class SkinTextView extends TextView implements WithSkin {
	private TypedArray typeArray;

	private String background;

	private String textColor;
	
	private String tileMode;
	
	public SkinTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * In the layout editor it returns early, so the keys stay null and the view is not registered.
	 */
	private void init(Context context, AttributeSet attrs) {
		if (isInEditMode()) {
			return;
		}
		typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.withSkin);
		textColor = (String) typeArray.getText(4);
		background = (String) typeArray.getText(3);
		tileMode = (String) typeArray.getText(8);
		typeArray.recycle();
		
		SkinManager.getInstance().addWithSkin(this);
		reset();
	}

	@Override
	public void reset() {
		// An empty or null key keeps the XML text colour.
		if(textColor != null && textColor.length() != 0) {
			this.setTextColor(SkinManager.getInstance().getColor(textColor));
		}
		// Tiling is used only when tileMode is also non-empty; this class reads no padding
		// attributes.
		if (background != null && background.length() != 0) {
			if(tileMode != null && tileMode.length() != 0) {
				SkinManager.getInstance().setViewBgWithRepeatBitmap(this, background, tileMode);
			} else {
				SkinManager.getInstance().setViewBg(this, background);
			}
		}
	}
}
