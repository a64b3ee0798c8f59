/*
 * Shows a bottom-anchored dialog fragment that hosts a live web view, obtained from LiveManager,
 * inside a panel sized to 65% of the screen height. onCreateDialog builds the Dialog, inflates
 * dialog_noble_rights and hands the root view to initView, which finds the container and main
 * layouts, inserts the web view and makes a tap on the container dismiss. The window is then made
 * transparent, full size and bottom-gravity, so the container covers the screen and catches taps
 * outside the panel.
 */
package com.qq.ac.android.live.gift

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.JsonObject
import com.qq.ac.android.live.BaseDialogFragment
import com.qq.ac.android.live.LiveManager
import com.qq.ac.android.live.R
import com.qq.ac.android.utils.ScreenUtils

class NobleRightsDialog : BaseDialogFragment() {

    /**
     * Stays null until initView runs from onCreateDialog, so calls made through it before then do
     * nothing.
     */
    var webAction: LiveWebViewAction? = null
    var containerLayout: ConstraintLayout? = null
    var mainLayout: RelativeLayout? = null

    /**
     * Forwards the JSON to the web view through a safe call, so it does nothing while webAction is
     * null.
     */
    private fun sendToWebView(context: Context, jsonObject: JsonObject) {
        webAction?.sendData(jsonObject)
    }

    fun initView(view: View) {
        // Both casts throw if the inflated layout lacks these ids or the views have other types.
        containerLayout = view.findViewById<View>(R.id.container) as ConstraintLayout
        mainLayout = view.findViewById<View>(R.id.main_layout) as RelativeLayout
        webAction = LiveManager.getLiveWebViewAction(context)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The web view action must itself be a View, because a failed cast here throws.
        mainLayout?.addView(webAction as View, layoutParams)
        // The height is set on a copy and reassigned so the layout is redone; for example, a 2000
        // px tall screen gives a 1300 px panel.
        mainLayout?.layoutParams = mainLayout?.layoutParams?.apply {
            height = (0.65F * ScreenUtils.getScreenHeight()).toInt()
        }
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state.
        containerLayout?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.Actionsheet_Theme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val mConfirmWithPicView = LayoutInflater.from(activity).inflate(R.layout.dialog_noble_rights, null, false)
        dialog.setContentView(mConfirmWithPicView)
        dialog.setCanceledOnTouchOutside(true)
        initView(mConfirmWithPicView)
        // A Dialog built with a context has a window by now; the !! would throw otherwise.
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        // A full-size window with a transparent background lets the tappable container span the
        // whole screen.
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.attributes = params
        window.setWindowAnimations(R.style.DialogAnimationStyle)// 设置显示隐藏动画
        return dialog
    }

    /**
     * Only cleared, in onDestroyView, after the view is torn down.
     */
    private var cache: HashMap<Any, Any>? = null

    private fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    companion object
}
