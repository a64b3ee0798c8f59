/*
 * Wraps ViewPager so paging can be switched off with setCanScroll. Exceptions thrown while
 * handling touches are swallowed and reported as an unhandled event. It also disables state
 * saving, so the framework won't restore the current page after recreation.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Viewpager处理onInterceptTouchEvents方法抛出的异常
 * 以及对touchEvents的方法做了捕获处理
 */
open class FixViewPager : ViewPager {
    private var canScroll = true

    constructor(context: Context) : super(context) {
        isSaveEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isSaveEnabled = false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        try {
            // && short-circuits, so when paging is off the superclass is not called at all.
            return canScroll && super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
        } catch (e: IndexOutOfBoundsException) {
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        try {
            if (!canScroll){
                // Lets ancestors intercept again, so an enclosing view can take the gesture while
                // paging is off.
                requestDisallowInterceptTouchEvent(false)
                return false
            }
            return super.onTouchEvent(ev)
        } catch (e: Exception) {
        }

        return false
    }

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }
}
