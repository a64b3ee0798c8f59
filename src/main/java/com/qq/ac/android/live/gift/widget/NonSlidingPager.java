/*
 * A BaseViewPager with touch swiping off by default. While slideBlocked is true, both touch hooks
 * return false, so gestures are neither intercepted nor consumed and go on to other views.
 */
package com.qq.ac.android.live.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以控制非滑动
 */
public class NonSlidingPager extends BaseViewPager {

    /**
     * Set to false to restore the parent pager's normal touch handling; page changes made from
     * code do not pass through these touch hooks.
     */
    public boolean slideBlocked = true;

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public NonSlidingPager(Context context) {
        super(context);
    }

    public NonSlidingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (slideBlocked) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (slideBlocked) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
