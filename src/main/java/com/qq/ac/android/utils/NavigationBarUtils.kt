/*
 * Reads and changes the system status and navigation bars of an Activity. The bar height comes
 * from the platform dimen resource "navigation_bar_height". getNavigationBarHeightIfVisible
 * returns that height only when three checks agree: ScreenNotchUtils reports a bar,
 * ScreenNotchUtils reports no notch support, and hasNavigationBar finds that the display's usable
 * height is smaller than its real height. setImmersiveStatusBar and setFullScreenLayout write
 * systemUiVisibility or window flags chosen by SDK level, and exitFullScreenLayout clears what
 * setFullScreenLayout set. Each of these three prints and swallows any exception instead of
 * throwing.
 */
package com.qq.ac.android.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * 获取默认的导航栏高度
 */
@Deprecated("已过时，建议使用BarUtils或者ImmersionBar")
class NavigationBarUtils {
    companion object {

        /**
         * Returns 0 when the platform defines no such dimen, because getIdentifier then yields 0
         * and the lookup is skipped.
         */
        fun getNavigationBarHeight(context: Context): Int {
            var result = 0
            val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = context.resources.getDimensionPixelSize(resourceId)
            }
            return result
        }

        /**
         * 如果导航栏可见，就获得默认的导航栏高度
         */
        fun getNavigationBarHeightIfVisible(context: Context): Int {
            val hasNavigation = ScreenNotchUtils.hasNavigationBar(context)
            // The context is cast to Activity here, so passing a non-Activity Context throws
            // ClassCastException before any height is read.
            val isVisible = hasNavigationBar(context as Activity)
            val isNotchSupported = ScreenNotchUtils.isNotchSupported(context)
            // A height is returned only if all three checks pass; a notch-supported screen always
            // gets 0, even when a bar is shown.
            return if (hasNavigation && !isNotchSupported && isVisible) {
                getNavigationBarHeight(context)
            } else {
                0
            }
        }

        /**
         * 将状态栏设置成沉浸式
         */
        fun setImmersiveStatusBar(activity: Activity) {
            try {
                when {
                    // SDK levels 12 to 18 only hide the status bar; the navigation flags in the
                    // next branch are used from KitKat on.
                    Build.VERSION.SDK_INT in 12 until 19 -> {
                        // lower api
                        val v: View = activity.window.decorView
                        v.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                    }
                    // KitKat and above lays content out behind both bars and hides them, with
                    // IMMERSIVE letting a swipe bring them back.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                        //for new api versions.
                        val decorView: View = activity.window.decorView
                        val uiOptions: Int = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_IMMERSIVE)
                        decorView.systemUiVisibility = uiOptions
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Below API 17 getRealSize is not called, so the method reports a bar without checking.
         */
        fun hasNavigationBar(context: Activity): Boolean {
            var hasNavigationBar = true
            // 判断是否被隐藏（比如全面屏手机的用户切换隐藏了）
            val D = android.os.Build.VERSION.SDK_INT
            if (D >= 17) {
                val display = context.windowManager.defaultDisplay

                val displayMetrics: Point = Point()
                val realDisplayMetrics: Point = Point()
                display.getSize(displayMetrics)
                display.getRealSize(realDisplayMetrics)

                // getSize leaves out the bar's area and getRealSize includes it, so equal heights
                // mean no bar takes vertical space. For example, a real height of 2340 against a
                // usable height of 2210 keeps the result true.
                if (realDisplayMetrics.y == displayMetrics.y) {
                    hasNavigationBar = false
                }
            }
            return hasNavigationBar
        }

        fun setFullScreenLayout(activity: Activity) {
            try {
                // On Lollipop and above, dark status bar mode is applied first, then flags that
                // draw behind hidden bars with sticky immersion and light bar icons. Between
                // KitKat and Lollipop only the navigation bar is made translucent.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    StatusBarDarkModeUtils.setStatusBarDarkMode(activity, true)
                    activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
                } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //透明导航栏
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Undoes setFullScreenLayout: the bars show again and the navigation bar is no longer
         * translucent.
         */
        fun exitFullScreenLayout(activity: Activity) {
            try {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    // SYSTEM_UI_FLAG_VISIBLE is 0, so every flag set by setFullScreenLayout or
                    // setImmersiveStatusBar is cleared at once.
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
