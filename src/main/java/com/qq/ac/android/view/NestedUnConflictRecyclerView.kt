/*
 * Lets a RecyclerView inside another scrolling parent keep a drag while it can still scroll that
 * way and hand it to the parent otherwise. On ACTION_DOWN it blocks parent interception and
 * records raw screen coordinates; on each move it classifies the step and calls the open disallow
 * method for that direction.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.utils.ScreenUtils

open class NestedUnConflictRecyclerView : RecyclerView {
    var lastX = 0
    var lastY = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private fun isSwipeVertical(deltaX: Int, deltaY: Int): Boolean {
        // Receives absolute deltas; vertical only when the vertical step exceeds the horizontal
        // one by more than 1dp, e.g. with 1dp = 3px, dx 2, dy 10 is vertical but dx 5, dy 6 counts
        // as horizontal.
        return deltaX < deltaY && (Math.abs(deltaY) - Math.abs(deltaX)) > ScreenUtils.dpToPx(1f)
    }

    open fun disallowInterceptIfCanScrollUp() {
        // Passing false lets the parent intercept later events once the list has reached that
        // edge.
        parent.requestDisallowInterceptTouchEvent(canScrollVertically(-1))
    }

    open fun disallowInterceptIfCanScrollRight() {
        parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(1))
    }

    open fun disallowInterceptIfCanScrollLeft() {
        parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(-1))
    }


    open fun disallowInterceptIfCanScrollDown() {
        parent.requestDisallowInterceptTouchEvent(canScrollVertically(1))
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.rawX.toInt()
        val y = ev.rawY.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
                lastX = x
                lastY = y
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = x - lastX
                val deltaY = y - lastY
                val isVertical = isSwipeVertical(Math.abs(deltaX), Math.abs(deltaY))
                if (isVertical) {
                    // A finger moving down pulls content toward the top, so the list's ability to
                    // scroll up decides; a rightward move likewise checks scrolling left.
                    if (y - lastY > 0) {
                        disallowInterceptIfCanScrollUp()
                    } else {
                        disallowInterceptIfCanScrollDown()
                    }
                } else {
                    if (x - lastX > 0) {
                        disallowInterceptIfCanScrollLeft()
                    } else {
                        disallowInterceptIfCanScrollRight()
                    }
                }
                // Each delta is measured from the previous MOVE, or from the down point for the first one.
                lastX = x
                lastY = y
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
