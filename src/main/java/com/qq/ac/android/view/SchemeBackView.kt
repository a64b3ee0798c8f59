/*
 * Shows a small back button as a floating overlay on an activity's window, labelled with a title
 * and an optional icon, that opens a URI when tapped. setMsg fills the views and attaches the view
 * to the activity's WindowManager if it is not yet attached. It keeps that manager in tag, which
 * dismiss later reads to remove the view.
 */
package com.qq.ac.android.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import tracking.JumpTracker

/**
 * 浮窗返回按钮
 */
class SchemeBackView : RelativeLayout {
    private var titleView: TextView? = null
    private var iconView: ImageView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    private fun initView() {
        val rootView = LayoutInflater.from(context).inflate(LayoutRes2.layout_scheme_back_view, this)
        titleView = rootView.findViewById(ViewIds.btn_name)
        iconView = rootView.findViewById(ViewIds.btn_icon)
    }

    private fun jumpToScheme(url: String?, activity: Activity, view: View) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These tracker calls run whether or not the intent started, since the catch above
        // swallows any failure such as a missing handler.
        JumpTracker.onBackJump()
        JumpTracker.afterBackJump()
    }

    fun dismiss() {
        // Does nothing unless the view is attached and tag still holds the manager that setMsg
        // stored.
        if (parent != null && tag != null && tag is WindowManager) {
            val wm = tag as WindowManager
            wm.removeView(this@SchemeBackView)
        }
    }

    fun setMsg(activity: Activity, title: String?, url: String?, icon: Int) {
        // A null or empty title falls back to the default label.
        if (TextUtils.isEmpty(title)) {
            titleView?.text = "返回"
        } else {
            titleView?.text = title
        }
        if (icon == 0) {
            iconView?.visibility = View.GONE
        } else {
            iconView?.visibility = View.VISIBLE
            iconView?.setImageResource(icon)
        }

        val mLayoutParams = WindowManager.LayoutParams()
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        mLayoutParams.format = PixelFormat.TRANSLUCENT
        // These flags let the overlay sit outside layout limits while leaving focus and key input
        // with the window beneath.
        mLayoutParams.flags = (WindowManager.LayoutParams.FLAG_FULLSCREEN
                or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) //不抢夺焦点
        mLayoutParams.gravity = Gravity.TOP or Gravity.LEFT

        // With top-left gravity, y puts the button's top at 70% of the screen height, e.g. 1400 px
        // on a 2000 px screen.
        val percentY = (ScreenUtils.getScreenHeight() * 0.7).toInt()
        mLayoutParams.y = percentY
        if (parent == null) {
            tag = activity.windowManager
            activity.windowManager.addView(this@SchemeBackView, mLayoutParams)
        }
        // The listener is set on every call, so the latest url and activity replace earlier ones
        // even when the view was already attached.
        setOnClickListener { v -> jumpToScheme(url, activity, v) }
    }


}
