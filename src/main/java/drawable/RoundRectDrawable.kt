package drawable

import android.graphics.drawable.GradientDrawable

/** A rectangle with rounded corners: its colour or gradient colours, and one corner radius in pixels. */
class RoundRectDrawable : GradientDrawable() {
    init {
        shape = RECTANGLE
    }

    fun setRadius(radius: Int) {
        cornerRadius = radius.toFloat()
    }
}
