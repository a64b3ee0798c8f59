package com.qq.ac.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The classify screen's pager: a horizontal swipe changes the page only while the screen allows it
 * (setAllowScrollHorizon); otherwise pages change through the tabs alone.
 */
public class ClassifyViewPager extends ViewPager {
    private boolean allowScrollHorizon = true;

    public ClassifyViewPager(Context context) {
        super(context);
    }

    public ClassifyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowScrollHorizon(boolean allow) {
        allowScrollHorizon = allow;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return allowScrollHorizon && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return allowScrollHorizon && super.onTouchEvent(ev);
    }
}
