package com.qq.ac.android.utils

/**
 * Any Number is taken as dp and converted through a float, so 16 becomes dpToPx(16f).
 */
fun Number.toPixels(): Int {
    return ScreenUtils.dpToPx(toFloat())
}
