/*
 * Turns a color string into a color int, falling back to a default, and cuts text to a maximum
 * length.
 */
package com.qq.ac.android.utils

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.text.contains

object TextUtils2 {


    @JvmStatic
    @ColorInt
    fun parseColorOrDefault(colorString: String?, defaultColor: Int = Color.WHITE): Int {
        try {
            if (!colorString.isNullOrEmpty()) {
                // A # anywhere in the string skips the prefix, so only text without one becomes
                // "#"+text. Malformed input throws, the exception is swallowed, and the default is
                // returned (white unless another is given).
                if (colorString.contains("#")) {
                    return Color.parseColor(colorString)
                }
                return Color.parseColor("#$colorString")
            }
        } catch (e: Exception) {
        }
        return defaultColor
    }

    @JvmStatic
    fun truncateText(text: String?, maxLength: Int): String? {
        // Null or empty input is returned unchanged.
        if (text.isNullOrEmpty() || text.length <= maxLength) return text
        return text.substring(0, maxLength)
    }

}
