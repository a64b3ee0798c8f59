package com.qq.ac.android.classify.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The classify screens' tag grid: a grid that measures to the height of its content, capped at
 * the height the RecyclerView is given.
 */
public class TabLayoutManager extends GridLayoutManager {
    private RecyclerView recyclerView;

    public TabLayoutManager(Context context, int spanCount, RecyclerView recyclerView) {
        super(context, spanCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Sizes the tag grid to its content. Children are fetched, measured and handed straight
     * back to the recycler, so no laid-out view survives this pass.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        int widthSize = recyclerView.getMeasuredWidth();
        int heightSize = recyclerView.getMeasuredHeight();
        int count = state.getItemCount();
        int childHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            if (child != null) {
                // only the first item of every three is measured, until the height is filled
                if (childHeight < heightSize && i % 3 == 0) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int widthSpec1 = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), layoutParams.width);
                    final int heightSpec1 = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), layoutParams.height);
                    child.measure(widthSpec1, heightSpec1);
                    childHeight += child.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;
                }
                recycler.recycleView(child);
            }
        }
        // The height is the summed height of the sampled children, capped at the height the
        // RecyclerView was given. An empty list therefore measures 0 high.
        setMeasuredDimension(widthSize, Math.min(heightSize, childHeight));
    }
}
