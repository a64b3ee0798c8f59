/*
 * Each member is a one-line hand-off with no state of its own: sizes and dp conversion go to
 * ScreenUtils, bar heights go to NotchHelper, so any change in those helpers shows here as it is.
 */
package com.qq.ac.android.library.util

import android.content.Context
import com.qq.ac.android.utils.NotchHelper
import com.qq.ac.android.utils.ScreenUtils
import component.bridge.ActivityStack

/**
 * Screen sizes and dp conversion under the names the older screens call, handed to
 * [ScreenUtils] and [NotchHelper], which hold the measuring.
 */
object ScreenUtil {

    @JvmStatic
    fun getScreenWidth(): Int = ScreenUtils.getScreenWidth()

    @JvmStatic
    fun getScreenHeight(): Int = ScreenUtils.getScreenHeight()

    @JvmStatic
    fun dp2px(dp: Float): Int = ScreenUtils.dpToPx(dp)

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = ScreenUtils.dpToPxWithContext(context, dp)

    /**
     * Gives the same result as dp2px(dp), as both call ScreenUtils.dpToPx.
     */
    @JvmStatic
    fun dip2px(dp: Float): Int = ScreenUtils.dpToPx(dp)

    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = ScreenUtils.dpToPxWithContext(context, dp)

    /**
     * Same as both context overloads above, since all three call dpToPxWithContext.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = ScreenUtils.dpToPxWithContext(context, dp)

    /**
     * With no context given, the application from ActivityStack is measured.
     */
    @JvmStatic
    fun getStatusBarHeight(): Int = NotchHelper.getStatusBarHeight(ActivityStack.getApplication())

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = NotchHelper.getStatusBarHeight(context)

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int = NotchHelper.getNavigationBarHeight(context)
}
