/*
 * Turns a downward drag into a one-time dismiss callback, inspecting touches in dispatchTouchEvent
 * before any child sees them. ACTION_DOWN stores the raw start Y and decides from the view-local Y
 * whether to track. ACTION_MOVE fires onDismissGesture once the drag passes the slop. UP or CANCEL
 * ends tracking.
 */
package com.qq.ac.android.view.shortcomicvideo.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.jvm.JvmOverloads

/**
 * 可下滑关闭的CoordinatorLayout
 * 在dispatchTouchEvent中，若按下时满足dismissCondition且之后向下滑动超过阈值，执行onDismissGesture回调
 */
class DismissibleCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    private var touchDownY = 0f
    private var tracking = false
    private val dismissSlopPx = 30f

    var dismissCondition: ((Float) -> Boolean)? = null
    var onDismissGesture: (() -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownY = ev.rawY
                // With no dismissCondition set, a gesture is never tracked.
                tracking = dismissCondition?.invoke(ev.y) == true
            }
            MotionEvent.ACTION_MOVE -> {
                if (tracking) {
                    // Raw screen Y is used, so content moving under the finger does not change the
                    // distance; down at 500 and move to 531 gives 31, which is over 30.
                    val dy = ev.rawY - touchDownY
                    if (dy > dismissSlopPx) {
                        // Tracking is cleared before the callback so later moves in the same
                        // gesture cannot fire it again; returning true skips super, so children
                        // never get this move.
                        tracking = false
                        onDismissGesture?.invoke()
                        return true
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracking = false
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
