/*
 * Scrolls its content horizontally while sharing touch gestures with a parent that scrolls
 * vertically. Both touch callbacks record where a gesture starts; a mostly horizontal move makes
 * the view ask its parent not to intercept, and a mostly vertical move lets the parent take over.
 * Up and cancel hand interception back to the parent. Scroll changes go to an optional listener of
 * the nested interface, and scrolling driven by child focus is turned off.
 */
package com.qq.ac.android.search.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

class InterceptHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * Start point of the current gesture in this view's coordinates; both touch overrides write it
     * on down and read it on move.
     */
    private var downX = 0f
    private var downY = 0f
    private var scrollListener: OnScrollChangeListener? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // A new gesture starts with the parent allowed to intercept, which clears any
                // block left by an earlier gesture.
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(ev.x - downX)
                val dy = Math.abs(ev.y - downY)
                // 10 is in pixels, as ev.x is. Example: dx 15 and dy 4 claims the gesture; dx 8
                // and dy 2 is under the threshold and falls through to the base decision below.
                if (dx > dy && dx > 10) {
                    // 横向滑动，拦截事件
                    parent.requestDisallowInterceptTouchEvent(true)
                    return true
                } else if (dy > dx && dy > 10) {
                    // 纵向滑动，不拦截
                    parent.requestDisallowInterceptTouchEvent(false)
                    return false
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScrollChanged(l, t, oldl, oldt)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(ev.x - downX)
                val dy = Math.abs(ev.y - downY)
                // No threshold here: any move with dx greater than dy blocks the parent, while
                // vertical moves leave the current setting unchanged.
                if (dx > dy) {
                    // 横向滑动，禁止父容器拦截
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Not calling super skips the base handling that would scroll a newly focused child into view.
     */
    override fun requestChildFocus(child: View?, focused: View?) {
        // 子view获取焦点时不自动滚动
    }

    override fun requestChildRectangleOnScreen(child: View?, rectangle: android.graphics.Rect?, immediate: Boolean): Boolean {
        // 禁用自动滚动
        return false
    }

    /**
     * Takes the nested interface, so it is an overload beside View's own
     * setOnScrollChangeListener; passing null stops forwarding.
     */
    fun setOnScrollChangeListener(listener: OnScrollChangeListener?) {
        scrollListener = listener
    }

    interface OnScrollChangeListener {
        fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }
}
