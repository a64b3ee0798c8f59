package com.qq.ac.android.utils

import android.content.res.Resources

/**
 * Converts dp and sp to pixels with the display's density, rounding to the nearest pixel, and
 * gives the display's width.
 */
object DensityUtils {

    private val metrics get() = Resources.getSystem().displayMetrics

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * metrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Double): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun dpToPx(dp: Int): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun dip2px(dp: Int): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun sp2px(sp: Float): Int = (sp * metrics.scaledDensity + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(): Int = metrics.widthPixels
}

/** This many dp, in pixels. */
fun Int.dpToPx(): Int = DensityUtils.dp2px(this.toFloat())

/** This many dp, in pixels, unrounded. */
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

/** This many dp, in pixels, rounded. */
fun Int.dip2px(): Int = DensityUtils.dip2px(this)
