/*
 * Turns raw touch events from an Activity into two callbacks: a double tap, and a fast horizontal
 * fling toward the left. attach must run before onTouchEvent, because it sets the lateinit
 * detector that onTouchEvent uses. The caller forwards each MotionEvent through onTouchEvent.
 * Listeners can be replaced or cleared at any time and are read only when a gesture fires.
 */
package gesture

import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.core.view.GestureDetectorCompat

import com.qq.ac.android.utils.gesture.ClickDelayManager

class GestureHandler {
    private lateinit var gestureDetector: GestureDetectorCompat
    private var doubleTapListener: DoubleTapListener? = null
    private var flingListener: FlingListener? = null

    fun attach(activity: Activity) {
        gestureDetector =
            GestureDetectorCompat(activity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    // Pending click tasks in ClickDelayManager are cancelled before the listener
                    // runs. The tap is reported as consumed even when no listener is set.
                    ClickDelayManager.cancelAllClickTasks()
                    doubleTapListener?.onDoubleTap()
                    return true
                }

                /**
                 * 滑动手势触发事件
                 *
                 * @param event     点下去的手势事件
                 * @param event1    抬起来的手势事件
                 * @param velocityX 横向移动的速度
                 * @param velocityY 纵向移动的速度
                 */
                override fun onFling(
                    event: MotionEvent?, event1: MotionEvent?, velocityX: Float, velocityY: Float
                ): Boolean {
                    // If either event is null, the fling is not consumed. Example: start x=500,
                    // end x=200, y drift 40, velocityX -1500 gives dx=-300, |dx|>|dy|, dx<0 and
                    // |velocity|>1000, so the result is the listener's answer for the down event.
                    // A left-to-right fling (dx>0) or a missing listener returns false.
                    return event?.let { e1 ->
                        event1?.let { e2 ->
                            val dx = e2.x - e1.x
                            val dy = e2.y - e1.y
                            return Math.abs(dx) > Math.abs(dy) &&
                                    dx < 0 && Math.abs(velocityX) > 1000 && (flingListener?.onHorizontalSwipe(
                                e1
                            ) == true)
                        }
                    } ?: false
                }
            })
    }

    /**
     * Throws if attach has not run yet, because gestureDetector is still uninitialised.
     */
    fun onTouchEvent(ev: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(ev)
    }

    fun setDoubleTapListener(listener: DoubleTapListener?) {
        doubleTapListener = listener
    }

    fun setFlingListener(listener: FlingListener?) {
        flingListener = listener
    }

    interface DoubleTapListener {
        fun onDoubleTap()
    }

    interface FlingListener {
        fun onHorizontalSwipe(e: MotionEvent): Boolean
    }
}
