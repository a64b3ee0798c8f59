/*
 * Pairs a video id with an optional aspect ratio.
 */
package com.qq.ac.android.bean.httpresponse

data class ComicSpeedReadVideoInfo(var vid: String?,
                                   var aspect: Float?) {
    fun isVerticalVideo(): Boolean {
        return if (aspect != null) {
            // Strictly below 1, so 0.5625 is vertical but 1.0 is not.
            aspect!! < 1f
        } else {
            false
        }
    }
}
