/*
 * RecyclerView for horizontal lists nested in a vertically scrolling parent. On touch down it
 * stops the parent from intercepting. On each move it hands the gesture back only when that step
 * is clearly more vertical than horizontal.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.utils.ScreenUtils;

/**
 * 解决嵌套recyclerview问题
 */
public final class HorizontalRecyclerView extends RecyclerView {
    /**
     * Raw screen coordinates of the previous event, updated on down and on every move, so each
     * move is compared only with the step before it.
     */
    public int lastX;
    public int lastY;
    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // Reset on every call, so the += below effectively assigns a per-event distance.
        int dealtX = 0;
        int dealtY = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                dealtX += Math.abs(x - lastX);
                dealtY += Math.abs(y - lastY);
                // 这里是否拦截的判断依据是左右滑动
                if (dealtX < dealtY && (Math.abs(dealtY)-Math.abs(dealtX))>ScreenUtils.dp2px(1)) {//竖着的移动距离较大
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastX = x;
                lastY = y;
                break;
        }
        // Up, cancel and other actions leave the last disallow setting as it was before normal
        // dispatch.
        return super.dispatchTouchEvent(ev);
    }

    public int getLastX() {
        return lastX;
    }

    public void setLastX(int lastX) {
        this.lastX = lastX;
    }

    public int getLastY() {
        return lastY;
    }

    public void setLastY(int lastY) {
        this.lastY = lastY;
    }
}
