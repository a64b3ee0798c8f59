/*
 * Touch contract: a flag saying whether touches are intercepted, plus a MotionEvent dispatch
 * method that returns a boolean.
 */
package com.qq.ac.android.community.publish.tag.fragment;

import android.view.MotionEvent;

public interface IFragmentTouch {
    boolean isIntercepted();

    boolean dispatchTouchEvent(MotionEvent motionEvent);
}
