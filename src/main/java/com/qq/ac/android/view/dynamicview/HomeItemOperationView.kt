/*
 * Base home item view whose ActionClickListener sends a click, with its data, action and tag, to
 * an ActionCallback along with the view's module id and index. When the action name begins with
 * "request:", the listener first spins its stored view through startRotateAnimation. That
 * animation only runs while the network is reported as connected.
 */
package com.qq.ac.android.view.dynamicview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.uistandard.custom.HomeItemBaseView

/**
 * 带操作功能的View
 */
open class HomeItemOperationView :
    HomeItemBaseView<DynamicViewData, HomeItemOperationView.ActionCallback> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 开始旋转动画
     */
    fun startRotateAnimation(view: View?) {
        // The rotation is a 500 ms full turn around the view's centre, repeated without end, so it
        // keeps spinning until the animation is cleared from the view.
        if (NetworkStateManager.getInstance().isConnected() && view != null) {
            val ranimation = RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            val lin = LinearInterpolator()
            ranimation.interpolator = lin
            ranimation.repeatCount = Animation.INFINITE
            ranimation.fillAfter = true
            ranimation.duration = 500
            view.startAnimation(ranimation)
        }
    }


    interface ActionCallback {
        fun onActionClick(data: DynamicViewData?, action: ViewAction?, moduleId: String, moduleIndex: Int, tag: String?)
    }

    open inner class ActionClickListener(
        private val listener: ActionCallback?,
        private var data: DynamicViewData?,
        private var action: ViewAction?,
        private var tag: String?,
        private var view: View?
    ) :
        OnClickListener {
        fun setAction(action: ViewAction?) {
            this.action = action
        }

        fun setTag(tag: String?) {
            this.tag = tag
        }

        fun setView(view: View?) {
            this.view = view
        }

        /**
         * A null action ignores the click entirely. The view that spins is the stored one set
         * through setView, not the clicked view passed in as the parameter.
         */
        override fun onClick(view: View?) {
            action?.let {
                if (it.name?.startsWith("request:") == true) {
                    startRotateAnimation(this.view)
                }
                listener?.onActionClick(data, action, moduleId, moduleIndex, tag)
            }
        }
    }
}
