/*
 * Turns one touch gesture into a direction code for the callback. ACTION_DOWN stores the start
 * point, and ACTION_UP measures the offset from it. onTouch returns true for every event, so the
 * view keeps receiving the gesture.
 */
package view.touch

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * 点击 左 上 右 下 滑动
 */
class TouchSwipeListener(private val touchCallback: (direction: Int) -> Unit) : View.OnTouchListener {

    private var startX = 0
    private var startY = 0

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x.toInt()
                startY = event.y.toInt()
            }
            MotionEvent.ACTION_UP -> {
                val stopX = event.x.toInt()
                val stopY = event.y.toInt()
                touchCallback.invoke(computeDirection(stopX, stopY))
            }
        }
        return true
    }


    // 0: 点击, 1: 左, 2: 右, 3: 上, 4: 下
    private fun computeDirection(stopX: Int, stopY: Int): Int {
        val offsetX = stopX - startX
        val offsetY = stopY - startY
        // With a threshold of 50, an offset of (30, 40) gives 0, and (-120, 60) gives 1. Equal
        // offsets beyond the threshold fall to the vertical branch.
        return when {
            (abs(offsetX) < THRESHOLD) && (abs(offsetY) < THRESHOLD) -> 0
            abs(offsetX) > abs(offsetY) -> // 偏水平位移
                if (offsetX > 0) 2 else 1
            else -> // 偏垂直位移
                if (offsetY > 0) 4 else 3
        }
    }

    companion object {
        private const val THRESHOLD = 50 // 位移的绝对值大于这个值，才算滑动
    }
}
