/*
 * Hides or overlays the system bars and measures the navigation bar for screens that draw under
 * them. The two setters write flags straight to the decor view, which replaces any earlier
 * systemUiVisibility value. They print and swallow any exception. getNavBarHeightIfVisible
 * combines NotchHelper's checks with hasNavigationBar's screen-size comparison, and only then
 * reads the system resource for the bar height.
 */
package com.qq.ac.android.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.qq.ac.android.library.util.StatusBarUtil

/**
 * @desc 已过时
 * @suggestion 请使用BarUtils或者ImmersionBar
 */
@Deprecated("已过时，建议使用BarUtils或者ImmersionBar")
class SystemBarUtils {

    companion object {
        fun setLightStatusBar(activity: Activity) {
            try {
                val api = Build.VERSION.SDK_INT
                // API 12 to 18 only hides both bars, which come back on the next touch. From 19
                // the layout also extends behind the bars, and IMMERSIVE keeps them hidden until
                // the user swipes from an edge.
                if (api in 12..18) {
                    val decorView = activity.window.decorView
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN

                } else if (api >= 19) {
                    activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * 免刘海屏获取底部导航栏高度封装
         * 没有底部导航栏则为0
         *
         * @return
         */
        fun getNavBarHeightIfVisible(context: Context): Int {
            val flag1 = NotchHelper.hasNavigationBar(context)
            // The context must be an Activity, since any other Context makes this cast throw and
            // nothing here catches it.
            val flag2 = hasNavigationBar(context as Activity)
            val isNotch = NotchHelper.isNotchScreenByHelper(context)
            // All three checks must agree, so a notched screen returns 0 even when a bar is shown.
            return if (flag1 && !isNotch && flag2) {
                getNavigationBarHeight(context)
            } else {
                0
            }
        }

        /**
         * 获取导航栏的高度
         *
         * @return
         */
        fun getNavigationBarHeight(context: Context): Int {
            val resources = context.resources
            val resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android")
            // getIdentifier returns 0 when the platform defines no such dimension, so the height
            // falls back to 0.
            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else 0
        }

        /**
         * 判断底部是否有导航栏
         *
         * @return true 有   false 没有
         */
        fun hasNavigationBar(context: Activity): Boolean {
            var hasBar = true
            // Below API 17 there is no real size to compare with, so a bar is assumed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                val wm = context.windowManager
                val display = wm.defaultDisplay
                val displayMetrics = Point()
                val realDisplayMetrics = Point()
                display.getSize(displayMetrics)
                display.getRealSize(realDisplayMetrics)

                val realHeight = realDisplayMetrics.y // 得到屏幕的全局高度
                val displayHeight = displayMetrics.y // 当前界面的高度 排除状态栏和底部导航栏

                // Any gap counts as a bar: a real height of 2340 against a visible height of 2214
                // gives true, and equal heights give false.
                if (realHeight == displayHeight) {
                    hasBar = false
                }
            }
            return hasBar
        }

        /**
         * 5.0及以上设置沉浸式系统UI，4.4设置半透明导航栏
         */
        fun setTranslucentStatus(activity: Activity) {
            try {
                val version = Build.VERSION.SDK_INT
                if (version >= Build.VERSION_CODES.LOLLIPOP) {
                    StatusBarUtil.setLightStatusBar(activity, true)
                    activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
                } else if (version >= Build.VERSION_CODES.KITKAT) {
                    // On KitKat only the navigation bar is made translucent, and the status bar is
                    // left as it is.
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
