/*
 * Both constructors only forward to the AbsViewPager constructors of the same shape, always
 * appending true as the final argument.
 */
package jp.co.welvimex.android.epubviewer.libs.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 垂直方向のViewPager.
 */
public class VerticalViewPager extends AbsViewPager {
	public VerticalViewPager(Context context) {
		super(context, true);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs, true);
	}
}
