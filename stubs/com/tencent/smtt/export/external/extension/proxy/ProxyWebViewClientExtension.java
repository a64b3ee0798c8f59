package com.tencent.smtt.export.external.extension.proxy;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the X5 core's scroll and touch hooks (outside SDK, not served): subclasses answer
 * for the core's view; by default nothing is handled.
 */
public class ProxyWebViewClientExtension {
    public ProxyWebViewClientExtension() {
    }

    public boolean onTouchEvent(MotionEvent event, View view) {
        return false;
    }

    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        return false;
    }

    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                boolean isTouchEvent, View view) {
        return false;
    }

    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
    }

    public void computeScroll(View view) {
    }

    public void invalidate() {
    }
}
