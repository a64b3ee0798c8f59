/*
 * Integer pay-type codes from 1 to 5 for animations, kept as compile-time constants.
 */
package com.qq.ac.android.bean

object AnimationPayType {
    @Suppress("unused")
    const val FREE = 1
    @Suppress("unused")
    const val WELROTOR = 2
    @Suppress("unused")
    const val GDT = 3
    @Suppress("unused")
    const val COIN = 4
    @Suppress("unused")
    const val FREE_CARD = 5
}
