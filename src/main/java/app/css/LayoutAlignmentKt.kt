/*
 * Maps an Android text alignment to a CSS text-align keyword; NORMAL and OPPOSITE swap left and
 * right when isRtl is true.
 */
package app.css

import android.text.Layout

fun Layout.Alignment.toCssString(isRtl: Boolean): String {
    return when (this) {
        Layout.Alignment.ALIGN_NORMAL -> if (isRtl) "right" else "left"
        Layout.Alignment.ALIGN_OPPOSITE -> if (isRtl) "left" else "right"
        Layout.Alignment.ALIGN_CENTER -> "center"
        Layout.Alignment.ALIGN_LEFT -> "left"
        Layout.Alignment.ALIGN_RIGHT -> "right"
    }
}
