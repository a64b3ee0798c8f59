/*
 * Hosts a ReadingMenuSendDanmuView in a full-screen, focusable popup and hands the view a
 * reference back to this popup. showAtAnchor pins the popup to the bottom of the given parent,
 * then calls the view's onShow.
 */
package com.qq.ac.android.view

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.qq.ac.android.reader.comic.data.bean.ComicViewConfResponse
import app.view.presenter.ComicViewListener

class DanmuSendPopupWindow(val activity: Activity, private val danmuCallback: ComicViewListener?, private val danmuMode: Int, private val roleConf: ComicViewConfResponse.DanmuRoleConf?) : PopupWindow() {

    init {
        // Resizes the popup window when the soft keyboard opens, so the content is laid out in the
        // space left above it.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        contentView = ReadingMenuSendDanmuView(activity, danmuCallback, danmuMode, roleConf)
        (contentView as ReadingMenuSendDanmuView).setPopop(this)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        val popup = this
        // The content view fills the whole popup, so a click that reaches its own root view
        // dismisses the popup.
        contentView.setOnClickListener { popup.dismiss() }
    }

    fun showAtAnchor(parentView: View) {
        // onShow runs after showAtLocation, once the view is attached.
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0)
        (contentView as ReadingMenuSendDanmuView).onShow()
    }
}
