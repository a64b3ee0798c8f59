/*
 * Decides on each move event whether this list or its parent handles the touch. It claims the
 * gesture on down and keeps it unless the finger moves clearly more vertically than horizontally.
 */
package com.qq.ac.android.usercard.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.utils.ScreenUtils

/**
 * 纵向滑动明显时允许父布局拦截，其余情况由自身处理滑动
 */
class CardGameRecyclerView : RecyclerView {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    /**
     * Updated on down and after every move, so each move is compared with the previous event
     * rather than with the down point.
     */
    var lastX = 0 // 上次事件记录的位置
    var lastY = 0
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val nowX = ev.rawX.toInt() // 当前的位置
        val nowY = ev.rawY.toInt()
        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                val xMove = Math.abs(nowX - lastX) // 水平方向的值
                val yMove = Math.abs(nowY - lastY)
                // Example: a step of 2 px across and 10 px down leaves 8 px; if 1 dp is under 8 px
                // the parent may intercept and scroll, otherwise this list keeps the gesture.
                if (xMove + 0 < yMove + 0 &&
                        Math.abs(yMove) - Math.abs(xMove) > ScreenUtils.dpToPx(1f)) {
                    this.parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    this.parent.requestDisallowInterceptTouchEvent(true)
                }
                lastX = nowX
                lastY = nowY
            }
            MotionEvent.ACTION_DOWN -> {
                lastX = nowX
                lastY = nowY
                this.parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
