/*
 * ViewPager whose swiping can be switched off; while disabled, both touch hooks return false so
 * the pager ignores touches.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class TUICustomViewPager : ViewPager {
    /**
     * Starts enabled, so the pager behaves like a plain ViewPager until setSlidingEnabled(false).
     */
    private var isSlidingEnabled = true

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            if (isSlidingEnabled) {
                return super.onInterceptTouchEvent(ev)
            }
        } catch (e: IllegalArgumentException) {
            return false
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        try {
            if (isSlidingEnabled) {
                return super.onTouchEvent(ev)
            }
        } catch (e: IllegalArgumentException) {
            // Same handling as in interception: the exception becomes an unhandled event.
            return false
        }
        return false
    }

    fun setSlidingEnabled(isSlidingEnabled: Boolean) {
        this.isSlidingEnabled = isSlidingEnabled
    }
}
