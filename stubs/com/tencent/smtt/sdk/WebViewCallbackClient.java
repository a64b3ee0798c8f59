package com.tencent.smtt.sdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the X5 web view's scroll and touch hooks (outside SDK, not served): once set on a
 * web view, it answers the view's touch and scroll calls; the view's super_* methods give the
 * default handling.
 */
public interface WebViewCallbackClient {
    boolean onTouchEvent(MotionEvent event, View view);

    boolean onInterceptTouchEvent(MotionEvent event, View view);

    boolean dispatchTouchEvent(MotionEvent event, View view);

    boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                         int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                         boolean isTouchEvent, View view);

    void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view);

    void onScrollChanged(int l, int t, int oldl, int oldt, View view);

    void computeScroll(View view);

    void invalidate();
}
