/*
 * Contract for a receiver of forwarded motion events that also reports whether it can currently
 * handle touches.
 */
package com.qq.ac.android.community.publish.tag.fragment;

import android.view.MotionEvent;

import org.jetbrains.annotations.Nullable;

public interface TagTouchHandler {

    boolean dispatchTouchEvent(@Nullable MotionEvent dispatchMotionEvent);

    boolean canHandleTouch();
}
