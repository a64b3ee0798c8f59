/*
 * Holds rounded-corner radii for a GradientDrawable, choosing which corners get rounded from
 * CornerType flags. Every setter ends in setTypedCornerRadius, and the dp variants first pass
 * their value through dpToPx.
 */
package app.drawable

import android.graphics.drawable.GradientDrawable
import com.qq.ac.android.utils.dpToPx
import com.qq.ac.android.widget.CornerType

class CornerDrawable : GradientDrawable() {

    fun setRadius(radius: Float) {
        setTypedCornerRadius(CornerType.CORNER, radius)
    }

    fun setTypedCornerRadius(cornerType: CornerType, radius: Float) {
        // A corner gets the radius only when its flag is set in cornerType, otherwise 0. For
        // example, CORNER_TOP_LEFT with radius 8 gives 8 for top-left and 0 for the other three
        // corners.
        val topLeft = (if (cornerType.hasCorner(CornerType.CORNER_TOP_LEFT)) radius else 0).toFloat()
        val topRight = (if (cornerType.hasCorner(CornerType.CORNER_TOP_RIGHT)) radius else 0).toFloat()
        val bottomLeft = (if (cornerType.hasCorner(CornerType.CORNER_BOTTOM_LEFT)) radius else 0).toFloat()
        val bottomRight = (if (cornerType.hasCorner(CornerType.CORNER_BOTTOM_RIGHT)) radius else 0).toFloat()
        // GradientDrawable expects eight values, an x/y pair per corner, clockwise from top-left,
        // so bottom-right comes before bottom-left here.
        cornerRadii = floatArrayOf(
            topLeft, topLeft,
            topRight, topRight,
            bottomRight, bottomRight,
            bottomLeft, bottomLeft)
    }

    fun setRadiusDp(radius: Float) {
        setTypedCornerRadius(CornerType.CORNER, radius.dpToPx())
    }

    fun setRadiusDpRes(res: Int) {
        setTypedCornerRadius(CornerType.CORNER, res.dpToPx().toFloat())
    }

    fun setTypedCornerRadiusDp(cornerType: CornerType, res: Int) {
        setTypedCornerRadius(cornerType, res.dpToPx().toFloat())
    }
}
