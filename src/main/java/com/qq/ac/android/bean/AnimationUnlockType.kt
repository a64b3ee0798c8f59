/*
 * Lowercase string codes for animation unlock types, kept as compile-time constants.
 */
package com.qq.ac.android.bean

object AnimationUnlockType {
    @Suppress("unused")
    const val UNLOCK_TYPE_FREE = "free"
    @Suppress("unused")
    const val UNLOCK_TYPE_WELROTOR = "welrotor"
    @Suppress("unused")
    const val UNLOCK_TYPE_FREE_CARD = "free_card"
    @Suppress("unused")
    const val UNLOCK_TYPE_AD_WATCH = "ad_watch"
}
