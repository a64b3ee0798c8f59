package com.qq.ac.android.utils

/**
 * Told when the reader's last page shows; it keeps the time of the latest show.
 */
object LastPageHelper {
    @JvmStatic
    var lastShowTime = 0L
        private set

    @JvmStatic
    fun onShow() {
        lastShowTime = System.currentTimeMillis()
    }
}
