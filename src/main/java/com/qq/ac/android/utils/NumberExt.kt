package com.qq.ac.android.utils

/**
 * Any Number is taken as dp and converted through a float, so 16 becomes dpToPx(16f).
 */
fun Number.toPixels(): Int {
    return ScreenUtils.dpToPx(toFloat())
}

/**
 * The same dp-to-pixel conversion, called as a function: toInt(16) is 16.toPixels().
 */
fun toInt(dp: Number): Int = dp.toPixels()
