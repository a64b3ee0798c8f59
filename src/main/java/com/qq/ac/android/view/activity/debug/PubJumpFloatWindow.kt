package com.qq.ac.android.view.activity.debug

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import com.qq.ac.android.LayoutRes2
import app.dialog2.JumpHelper
import java.lang.ref.WeakReference

/**
 * Process-wide single floating window; the inflated view is kept and reused across show and
 * dismiss calls.
 */
object PubJumpFloatWindow {

    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private var floatView: View? = null
    private var showing = false

    /**
     * 点击事件处理
     *
     * @param view 点击的View对象
     */
    private fun onFloatClick(context: Context, view: View?) {
        JumpHelper.startActivityOfClass(context, PubJumpActivity::class.java)
    }


    //上次的坐标
    private var lastRawX = 0f
    private var lastRawY = 0f

    //当前坐标
    private var rawX = 0f
    private var rawY = 0f

    //移动坐标的偏移量
    private var deltaX = 0f
    private var deltaY = 0f

    //按下坐标及是否已拖动
    private var downRawX = 0f
    private var downRawY = 0f
    private var dragged = false

    /**
     * 触摸事件监听
     *
     * @param v     触摸的View对象
     * @param event 触摸的事件对象
     * @return 是否消耗触摸事件
     */
    private fun onFloatTouch(v: View?, event: MotionEvent): Boolean {
        rawX = event.rawX
        rawY = event.rawY
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = event.rawX
                lastRawY = event.rawY
                downRawX = event.rawX
                downRawY = event.rawY
                dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Delta is measured from the previous event, not from the down point, so each move
                // adds only its own step: rawX 100 then 112 shifts the window 12 px right.
                deltaX = rawX - lastRawX
                deltaY = rawY - lastRawY
                lastRawX = rawX
                lastRawY = rawY
                if (!dragged) {
                    val slop = v?.let { ViewConfiguration.get(it.context).scaledTouchSlop } ?: 0
                    dragged = Math.abs(rawX - downRawX) > slop || Math.abs(rawY - downRawY) > slop
                }

                // layoutParams exists only after show has added the view; until then a drag is
                // ignored.
                val layout = layoutParams ?: return false


                //移动浮窗，不消耗触摸事件
                layout.x = layout.x + deltaX.toInt()
                layout.y = layout.y + deltaY.toInt()

                windowManager?.apply {
                    updateViewLayout(floatView, layout)
                }
            }
            MotionEvent.ACTION_UP -> {
                // A drag ends as a cancel so the view does not report it as a click.
                if (dragged) event.action = MotionEvent.ACTION_CANCEL
            }
        }
        // Returning false hands every event on to the view, so the click listener set in show
        // still fires for a tap.
        return false
    }

    /**
     * 隐藏浮窗
     */
    fun dismiss() {
        windowManager?.apply {
            removeView(floatView)
        }
        // Dropped so the next show fetches the window manager again;
        // floatView stays and is re-added.
        windowManager = null
        showing = false
    }

    fun isShowing(): Boolean {
        return showing
    }

    fun show(activity: Activity) {
        if (windowManager == null) {
            windowManager = activity.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        if (floatView == null) {
            floatView = LayoutInflater.from(activity.applicationContext).inflate(LayoutRes2.float_pub_jump, null)
        }
        val activityRef = WeakReference(activity)
        floatView?.apply {
            // Rebound on every show so a click opens from the latest activity while it lives, else
            // from the application context.
            setOnClickListener { onFloatClick(activityRef.get() ?: context, this) }
        }
        // Adds the view only when it is not attached; adding an attached view again would fail.
        if (floatView?.parent == null) {
            windowManager?.apply {
                layoutParams = object : WindowManager.LayoutParams() {
                    init {

                        gravity = Gravity.CENTER_VERTICAL
                        x = 0
                        y = 0

                        //设置背景透明
                        format = PixelFormat.TRANSLUCENT
                        alpha = 1.0f
                        //设置浮窗类型
                        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            TYPE_APPLICATION_OVERLAY
                        } else {
                            TYPE_SYSTEM_ALERT
                        }
                        //设置背景不能获得焦点。
                        flags = FLAG_NOT_FOCUSABLE
                        //设置宽高
                        width = WRAP_CONTENT
                        height = WRAP_CONTENT
                    }

                }
                addView(floatView, layoutParams)
            }

        }
        floatView?.setOnTouchListener { v, event -> onFloatTouch(v, event) }
        showing = true
    }

}
