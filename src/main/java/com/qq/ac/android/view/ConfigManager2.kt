/*
 * Wraps a ReadingMenuSendDanmuView in a full-screen, focusable popup that resizes for the soft
 * keyboard; showAtBottom shows it at the bottom of the given anchor's window and then calls the
 * view's onShow.
 */
package com.qq.ac.android.view

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.qq.ac.android.reader.comic.data.bean.ComicViewConfResponse
import ui.view.ReadingMenuListener

/**
 * 发送弹幕弹窗
 */
class ConfigManager2(
    val activity: Activity,
    private val readingMenuListener: ReadingMenuListener?,
    private val hintIndex: Int,
    private val danmuRoleConf: ComicViewConfResponse.DanmuRoleConf?
) : PopupWindow() {

    init {
        // ADJUST_RESIZE lets this full-height window shrink when the keyboard opens, so the
        // content is not hidden behind it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val view = ReadingMenuSendDanmuView(
            activity,
            readingMenuListener,
            hintIndex,
            danmuRoleConf
        )
        this.contentView = view
        view.setPopop(this)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        isFocusable = true
        isOutsideTouchable = true
        // Only taps that reach the content view itself close the popup. Because the view fills the
        // screen, tapping its empty area acts as a tap outside.
        contentView.setOnClickListener { dismiss() }
    }

    fun showAtBottom(view: View) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0)
        (contentView as ReadingMenuSendDanmuView).onShow()
    }
}
