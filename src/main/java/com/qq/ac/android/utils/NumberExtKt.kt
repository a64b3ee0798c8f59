package com.qq.ac.android.utils

/**
 * dp 值转换为 px
 */
fun Number.toPx() = ScreenUtils.dpToPx(this.toFloat())
