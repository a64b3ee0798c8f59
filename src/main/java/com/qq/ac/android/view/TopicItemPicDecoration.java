/*
 * Gives every RecyclerView item an equal bottom gap, sized by bottomOffset in pixels.
 */
package com.qq.ac.android.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TopicItemPicDecoration extends RecyclerView.ItemDecoration {

	private int bottomOffset;
	
	@Override
	public void getItemOffsets(Rect outRect, View view,
        RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge is written, so left, top and right keep whatever outRect already
        // holds.
        outRect.bottom = bottomOffset;
	}
	
}
