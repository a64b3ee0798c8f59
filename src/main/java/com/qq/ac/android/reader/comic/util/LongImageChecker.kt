package com.qq.ac.android.reader.comic.util

import com.qq.ac.android.utils.ScreenUtils

/**
 * Tells a long page: one that, fitted to the screen's width, is taller than the screen. Such
 * pages are shown by the region-decoding view instead of one decoded bitmap.
 */
object LongImageChecker {
    @JvmStatic
    fun isLongImage(height: Int, width: Int): Boolean {
        if (width <= 0 || height <= 0) return false
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        if (screenWidth <= 0 || screenHeight <= 0) return false
        return height.toFloat() / width > screenHeight.toFloat() / screenWidth
    }
}
