/*
 * A vertical list view built on BaseRecycleView. On intercept it ends any running scroll or nested
 * scroll once the list can no longer scroll down, and it turns off item prefetch for each layout
 * manager it is given. The other overrides only forward to the base class, and collapseFlag is
 * stored for callers through its getter and setter.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public final class PagerRecyclerView extends BaseRecycleView {
    public boolean collapseFlag;

    public PagerRecyclerView(Context context) {
        super(context);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        return super.onInterceptHoverEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    public final boolean getCollapseFlag() {
        return this.collapseFlag;
    }

    public final void setCollapseFlag(boolean collapseFlag) {
        this.collapseFlag = collapseFlag;
    }

    public void stopScroll() {
        super.stopScroll();
    }

    public boolean startNestedScroll(int axes) {
        return super.startNestedScroll(axes);
    }

    public void stopNestedScroll() {
        super.stopNestedScroll();
    }

    public boolean onInterceptTouchEvent(MotionEvent e) {
        // canScrollVertically(1) is false at the bottom of the list. For a down or up event there,
        // or a null event, the fling and nested scroll are stopped so leftover momentum does not
        // carry on. Move events are let through, so dragging still works.
        if (!this.canScrollVertically(1) && (e == null || e.getAction() != MotionEvent.ACTION_MOVE)) {
            this.stopScroll();
            this.stopNestedScroll();
        }

        return super.onInterceptTouchEvent(e);
    }

    public PagerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout != null) {
            // Prefetch is disabled on every non-null manager, so items are laid out only when they
            // come into view.
            layout.setItemPrefetchEnabled(false);
        }

    }
}
