package com.qq.ac.android.utils

import android.content.Context

/**
 * Screen width and dp conversion under the names some views call, handed to [ScreenUtils].
 */
object DisplayUtils {

    @JvmStatic
    fun getScreenWidth(): Int = ScreenUtils.getScreenWidth()

    @JvmStatic
    fun dp2px(dp: Int): Int = ScreenUtils.dpToPx(dp.toFloat())

    @JvmStatic
    fun dp2px(dp: Float): Int = ScreenUtils.dpToPx(dp)

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = ScreenUtils.dpToPxWithContext(context, dp)

    @JvmStatic
    fun dp2px(dp: Double): Int = ScreenUtils.dpToPx(dp.toFloat())

    /** The pixel size of [dp] density-independent pixels, as a layout margin takes it. */
    @JvmStatic
    fun getInt(dp: Int): Int = ScreenUtils.dpToPx(dp.toFloat())

    @JvmStatic
    fun dpToPx(dp: Int): Int = ScreenUtils.dpToPx(dp.toFloat())

    @JvmStatic
    fun dpToPx(dp: Float): Int = ScreenUtils.dpToPx(dp)
}
