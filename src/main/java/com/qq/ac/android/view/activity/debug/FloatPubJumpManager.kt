/*
 * Shows a draggable floating button in a system overlay window above the app and opens
 * PubJumpActivity when it is tapped. All state lives in this singleton: show creates or reuses the
 * window manager and inflated view, attaches the view if it has no parent, and installs the click
 * and touch listeners. Touch events then move the window by changing the shared layoutParams, and
 * dismiss detaches the view and clears the manager so the next show fetches it again.
 */
package com.qq.ac.android.view.activity.debug

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import app.dialog.PageNavigator
import com.qq.ac.android.LayoutRes2
import java.lang.ref.WeakReference

object FloatPubJumpManager {
    private var deltaX: Float = 0f
    private var deltaY: Float = 0f
    private var downX: Float = 0f
    private var downY: Float = 0f
    private var dragged: Boolean = false
    private var floatView: View? = null
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    private var layoutParams: WindowManager.LayoutParams? = null
    private var rawX: Float = 0f
    private var rawY: Float = 0f
    private var showing: Boolean = false
    private var windowManager: WindowManager? = null

    private fun jumpToPubJump(context: Context, view: View) {
        PageNavigator.startPage(context, PubJumpActivity::class.java)
    }

    /**
     * Always returns false so the view's own touch handling still runs and taps reach the click
     * listener; a release after a drag is turned into a cancel so it does not count as a click.
     */
    private fun onFloatTouch(view: View, motionEvent: MotionEvent): Boolean {
        rawX = motionEvent.getRawX()
        rawY = motionEvent.getRawY()
        when (motionEvent.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                lastX = motionEvent.getRawX()
                lastY = motionEvent.getRawY()
                downX = lastX
                downY = lastY
                dragged = false
                motionEvent.getRawX()
                motionEvent.getRawY()
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                // Deltas are measured from the previous event: lastX 100 and rawX 112 gives deltaX
                // 12, so the window moves 12 px right.
                deltaX = rawX - lastX
                lastX = rawX
                deltaY = rawY - lastY
                lastY = rawY
                val slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop()
                // Slop is checked against the down point rather than the last point, so many small
                // moves still add up to a drag.
                if (Math.abs(rawX - downX) > slop || Math.abs(rawY - downY) > slop) {
                    dragged = true
                }
                // The window is moved on every move event, even before the slop is passed.
                layoutParams?.let { it ->
                    it.x += deltaX.toInt()
                    it.y += deltaY.toInt()
                    windowManager?.updateViewLayout(floatView, it)
                }
                return false
            }
            MotionEvent.ACTION_UP -> {
                if (dragged) {
                    // Turning the release into a cancel stops the view's click handling from
                    // firing after a drag.
                    motionEvent.setAction(MotionEvent.ACTION_CANCEL)
                }
                return false
            }
            else -> {
                return false
            }
        }
    }

    fun dismiss() {
        // The inflated view is kept, so a later show reuses it; if nothing was shown, the null
        // manager skips the removal.
        windowManager?.removeView(floatView)
        windowManager = null
        showing = false
    }

    fun isShowing(): Boolean {
        return showing
    }

    fun show(activity: Activity) {
        if (windowManager == null) {
            windowManager = activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        if (floatView == null) {
            // Inflating with the application context keeps the activity out of the view, which is
            // why the click falls back to the view's context.
            floatView = LayoutInflater.from(activity.getApplicationContext()).inflate(LayoutRes2.float_pub_jump, null as ViewGroup?)
        }
        // Set on every show so the click uses the most recent activity while it lives, else the
        // application context.
        val activityRef = WeakReference(activity)
        floatView?.setOnClickListener { v -> jumpToPubJump(activityRef.get() ?: v.getContext(), v) }
        // A view with no parent is not attached, so after dismiss it is added again with fresh
        // parameters at offset 0,0.
        if (floatView?.getParent() == null) {
            // 初始化布局参数
            layoutParams = WindowManager.LayoutParams().apply {
                // With CENTER_VERTICAL, y is an offset from the vertical middle of the screen.
                gravity = android.view.Gravity.CENTER_VERTICAL
                x = 0
                y = 0
                format = PixelFormat.TRANSLUCENT
                alpha = 1.0f

                // 设置窗口类型
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                }

                // Not focusable, so key input goes to the window underneath.
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            // 添加视图到窗口
            windowManager?.addView(floatView, layoutParams)
        }
        floatView?.setOnTouchListener { view, motionEvent ->
            return@setOnTouchListener onFloatTouch(view, motionEvent)
        }
        showing = true
    }
}
