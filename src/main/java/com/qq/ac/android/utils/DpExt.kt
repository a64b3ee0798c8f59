package com.qq.ac.android.utils

/** This many dp, in pixels. */
val Int.dp: Int
    get() = DensityUtils.dp2px(this.toFloat())

/** This many dp, in pixels. */
val Float.dp: Int
    get() = DensityUtils.dp2px(this)
