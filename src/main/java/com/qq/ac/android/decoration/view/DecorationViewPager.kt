/*
 * A pager that never intercepts touches from its children and consumes every touch that reaches it
 * without calling super, so it does not drag pages itself.
 */
package com.qq.ac.android.decoration.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.qq.ac.android.view.FixViewPager

@SuppressLint("ClickableViewAccessibility")
class DecorationViewPager : FixViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Returning false leaves the whole gesture with the child views, even when the finger moves
     * sideways.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 需要在 onInterceptTouchEvent 里返回 false，但在 onTouchEvent 里返回 true。
        return true
    }
}
