package com.qq.ac.android.library.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * The status bar of a screen: dark icons over a light bar, light icons over a dark or see-through
 * one, and a see-through bar that the content is laid out under.
 */
object StatusBarUtil {

    /**
     * The screens' default: a see-through bar with dark icons, the content laid out under it.
     */
    @JvmStatic
    fun init(activity: Activity) {
        setTransparent(activity)
        setLightStatusBar(activity, true)
    }

    /**
     * [light] true gives dark icons for a light bar, false light icons for a dark one.
     */
    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        val decorView = activity.window.decorView
        val flags = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /** Light icons, over the see-through bar of a dark header. */
    @JvmStatic
    fun StatusBarDarkMode(activity: Activity) = setLightStatusBar(activity, false)

    /** Dark icons, over a light bar. */
    @JvmStatic
    fun StatusBarLightMode(activity: Activity) = setLightStatusBar(activity, true)

    /** Light icons, over the see-through bar of a dark header. */
    @JvmStatic
    fun setStatusBarLight(activity: Activity) = setLightStatusBar(activity, false)

    /** Dark icons, over a light bar. */
    @JvmStatic
    fun setStatusBarDark(activity: Activity) = setLightStatusBar(activity, true)

    @JvmStatic
    fun setWhiteStatusBarText(activity: Activity) = setLightStatusBar(activity, false)

    @JvmStatic
    fun setDarkStatusBarText(activity: Activity) = setLightStatusBar(activity, true)

    /**
     * A see-through status bar with the content laid out under it; [on] false gives the bar back
     * its own space.
     */
    @JvmStatic
    fun setTranslucentStatus(activity: Activity, on: Boolean) {
        val window = activity.window
        val decorView = window.decorView
        if (on) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            decorView.systemUiVisibility = decorView.systemUiVisibility and
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).inv()
        }
    }

    @JvmStatic
    fun setTransparent(activity: Activity) = setTranslucentStatus(activity, true)

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = ScreenUtil.getStatusBarHeight(context)
}
