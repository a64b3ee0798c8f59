package com.qq.ac.android.utils

/**
 * Screen size and dp conversion under the names some views call, handed to [ScreenUtils].
 */
object DimensionUtil {

    @JvmStatic
    fun getScreenWidth(): Int = ScreenUtils.getScreenWidth()

    @JvmStatic
    fun getScreenHeight(): Int = ScreenUtils.getScreenHeight()

    @JvmStatic
    fun dpToPx(dp: Float): Int = ScreenUtils.dpToPx(dp)
}
