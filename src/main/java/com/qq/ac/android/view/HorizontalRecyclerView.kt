/*
 * Keeps horizontal drags inside this list by asking the parent not to intercept touches. It hands
 * the gesture to the parent only when a move step is clearly vertical. Each event's raw screen
 * coordinates are compared with lastX and lastY, which every ACTION_DOWN and ACTION_MOVE update.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.utils.DensityUtil
import kotlin.math.abs

class HorizontalRecyclerView : RecyclerView {

    var lastX: Int = 0
    var lastY: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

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
                val offset = 0
                if (abs(deltaX) + offset < abs(deltaY)) {//垂直滑动
                    // Vertical movement must beat horizontal by more than 1dp in one step. Where
                    // 1dp is 3px, a step of 2px right and 10px down gives 8px and lets the parent
                    // scroll, while a near tie keeps the parent blocked.
                    if (abs(deltaY) - abs(deltaX) > DensityUtil.dpToPx(1f)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                lastX = x
                lastY = y
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
