package com.qq.ac.android.utils

/** This many dp, in pixels, rounded as [DensityUtils.dp2px] rounds: 12.dp2px(), 0.5.dp2px(). */
fun Number.dp2px(): Int = DensityUtils.dp2px(this.toFloat())

/** The same conversion as a property: 12.dp. */
val Number.dp: Int
    get() = DensityUtils.dp2px(this.toFloat())

/** This many dp, in pixels, unrounded: 6.dpF(). */
fun Number.dpF(): Float = this.toFloat() * android.content.res.Resources.getSystem().displayMetrics.density
