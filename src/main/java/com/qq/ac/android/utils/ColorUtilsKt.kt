/*
 * Turns color strings into ARGB ints, adding a leading "#" when absent and returning the default
 * on null, empty or unparseable input.
 */
package com.qq.ac.android.utils

import android.graphics.Color
import androidx.annotation.ColorInt

@ColorInt
fun parseColorOrDefault(color: String?, defaultValue: Int = -1): Int {
    return try {
        if (color == null || color.isEmpty()) defaultValue
        else if (color.startsWith("#")) Color.parseColor(color) else Color.parseColor("#$color")
    } catch (e: Exception) {
        defaultValue
    }
}

fun truncate(str: String?, before: Int): String? {
    return when {
        str.isNullOrEmpty() -> str
        // Cuts to the first before characters, so "abcdef" with before 3 gives "abc"; null and
        // empty strings come back unchanged.
        str.length > before -> str.substring(0, before)
        else -> str
    }
}
