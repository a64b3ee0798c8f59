package com.qq.ac.android.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import com.qq.ac.android.library.util.StatusBarUtil

/**
 * The status bar as the reading and detail pages use it: its height, and a see-through bar with
 * the page laid out under it.
 */
object BarUtils {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = ScreenNotchUtils.getStatusBarHeight(context)

    @JvmStatic
    fun setStatusBarTransparent(activity: Activity) = StatusBarUtil.setTransparent(activity)

    /** Lays the page out under a see-through status bar, as setStatusBarTransparent does. */
    @JvmStatic
    fun fitStatusBar(activity: Activity) = setStatusBarTransparent(activity)

    /** Whether the page is laid out under the status bar. */
    @JvmStatic
    fun isTranslucentStatusBar(activity: Activity): Boolean {
        val window = activity.window ?: return false
        if (window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0) return true
        return window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0
    }
}
