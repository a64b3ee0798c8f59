/*
 * ListView whose divider comes from one skin key in its layout attributes; it registers with
 * SkinManager and reapplies the divider in reset() on each skin change.
 */
package com.qq.ac.android.view.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.qq.ac.android.R;
import com.qq.ac.android.skin.SkinManager;
import com.qq.ac.android.skin.WithSkin;

/**
 * ClassName: SkinListView <br/>
 */
public class SkinListView extends ListView implements WithSkin {

	/** 分割线 */
	private String divider = null;

	public SkinListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SkinListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * No edit-mode check, so this also runs in the layout editor.
	 */
	private void init(Context context, AttributeSet attrs) {
		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.withSkin);

		divider = (String) typeArray.getText(13);
		typeArray.recycle();

		SkinManager.getInstance().addWithSkin(this);
		reset();
	}

	@Override
	public void reset() {
		// With no key, the divider from XML or the theme is kept.
		if (divider != null && divider.length() != 0) {
			SkinManager.getInstance().setListViewDivider(this, divider);
		}
	}

}
