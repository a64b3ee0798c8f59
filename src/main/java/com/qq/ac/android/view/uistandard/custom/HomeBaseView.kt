/*
 * Base themed layout for home-screen views, with click listeners that pass taps on dynamic home
 * modules to a HomeViewCallback. Each listener calls the callback only when an action is present
 * and the stored view's context is an Activity. The button listener can also start the shared
 * icon-spin helper from the companion before it notifies the callback.
 */
package com.qq.ac.android.view.uistandard.custom

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.view.callback.HomeViewCallback
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeRelativeLayout

/**
 * 首页UI的基类
 */
open class HomeBaseView : ThemeRelativeLayout {

    companion object {

        /**
         * 有网络时启动图标旋转动画
         */
        fun startIconRotation(icon: View) {
            // With no connection the spin never starts, so the icon stays still.
            if (!NetWorkManager.getInstance().isConnected()) {
                return
            }
            // One full turn around the icon's centre, since 0.5 of its own width and height is the
            // pivot.
            val r = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
            r.interpolator = LinearInterpolator()
            // -1 repeats without end, so at 500 ms per turn the icon spins twice a second until
            // its animation is cleared.
            r.repeatCount = -1
            r.fillAfter = true
            r.duration = 500
            icon.startAnimation(r)
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    class SubViewClickListener(private var view: View, private var dynamicData: DynamicViewData?, private var info: DySubViewActionBase, private var position: Int, private var listener: HomeViewCallback?) : View.OnClickListener {

        override fun onClick(view: View) {
            // The view passed to onClick is ignored and the stored view goes to the callback; a
            // null module id is sent as an empty string.
            if (info.action != null && this.view.context is Activity) {
                listener?.onSubViewClick(this.view, dynamicData?.moduleId ?: "", position, info)
            }
        }
    }

    /**
     * 按钮点击监听
     */
    class ButtonClickListener(private var view: View, private var dynamicData: DynamicViewData, private var buttonsInfo: ButtonsData, private var listener: HomeViewCallback?, private var icon: View) : View.OnClickListener {

        override fun onClick(view: View) {
            if (buttonsInfo.action != null && this.view.context is Activity) {
                val action = buttonsInfo.action
                action?.let {
                    val name = it.name
                    // Only action names containing "request:" start the spin, and it starts before
                    // the callback runs.
                    if (name != null && name.contains("request:")) {
                        startIconRotation(icon)
                    }
                }
                listener?.onDynamicViewClick(this.view, dynamicData, buttonsInfo.action!!)
            }
        }
    }

    /**
     * 配置的点击响应区域
     */
    class DynamicViewClickListener(private var view: View, private var dynamicData: DynamicViewData?, private var listener: HomeViewCallback?) : View.OnClickListener {

        override fun onClick(view: View) {
            // The whole module's own action is reported, and nothing happens if the data or its
            // action is null.
            if (dynamicData != null && dynamicData!!.action != null && this.view.context is Activity) {
                listener?.onDynamicViewClick(this.view, dynamicData!!, dynamicData!!.action!!)
            }
        }
    }
}
