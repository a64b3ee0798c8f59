/*
 * Turns a ViewStub slot into a Lottie float-window icon. Each tap on the icon is reported and then
 * passed to the callback from setClickCallback, which is read at tap time, so it may be set after
 * onCreate. showGuide plays the icon animation and pops an image bubble anchored to the icon, so
 * onCreate must run first.
 */
package com.qq.ac.android.live.floatwindowbtn

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.PopupWindow
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.live.LiveManager
import com.qq.ac.android.live.R
import com.qq.ac.android.utils.ScreenUtils
import com.tencent.ilive.uicomponent.UIBaseComponent

class FloatWindowBtnComponentImpl : UIBaseComponent(), FloatWindowBtnComponent {

    private var iconView: LottieAnimationView? = null
    private var clickCallback: (() -> Unit)? = null

    override fun showGuide() {
        iconView?.playAnimation()
        val guideView = ImageView(iconView?.context).apply {
            setImageResource(R.drawable.icon_float_window_guide)
        }
        val window =
            PopupWindow(guideView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                isOutsideTouchable = true
            }
        // Negative dp offsets move the bubble 73dp left and 82dp up from the icon's lower-left
        // corner.
        window.showAsDropDown(
            this.iconView,
            ScreenUtils.dp2px(-73f),
            ScreenUtils.dp2px(-82f)
        )
    }

    override fun onCreate(rootView: View?) {
        super.onCreate(rootView)
        // The slot must be a ViewStub that inflates to a LottieAnimationView, or a cast throws.
        iconView = (rootView as ViewStub).apply {
            layoutResource = R.layout.operate_float_window_icon
        }.inflate() as LottieAnimationView
        iconView?.setOnClickListener {
            LiveManager.instance.reportButtonClick("tools", "float")
            clickCallback?.invoke()
        }
    }

    override fun setClickCallback(method: () -> Unit) {
        clickCallback = method
    }
}
