/*
 * A ListView that measures itself tall enough to show every row, instead of keeping to the height
 * its parent allows.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

@Deprecated
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以 AT_MOST 模式和极大高度测量，让列表展开显示全部内容
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		
		// The parent's height spec is ignored; shifting the size right by two keeps it within
		// MeasureSpec's size bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
