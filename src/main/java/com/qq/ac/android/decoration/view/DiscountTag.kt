/*
 * Renders a small centered text tag whose text color and rounded background depend on a numeric
 * type.
 */
package com.qq.ac.android.decoration.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.qq.ac.android.utils.DensityUtil
import app.res4.ColorResources
import app.drawable.CornerDrawable

class DiscountTag : AppCompatTextView {
    /**
     * Every constructor applies the same 10sp text size, centered gravity and 8dp side padding, so
     * all three must be kept in step.
     */
    constructor(context: Context) : super(context) {
        textSize = 10f
        gravity = Gravity.CENTER
        setPadding(DensityUtil.dpToPx(8), 0, DensityUtil.dpToPx(8), 0)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        textSize = 10f
        gravity = Gravity.CENTER
        setPadding(DensityUtil.dpToPx(8), 0, DensityUtil.dpToPx(8), 0)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        textSize = 10f
        gravity = Gravity.CENTER
        setPadding(DensityUtil.dpToPx(8), 0, DensityUtil.dpToPx(8), 0)
    }

    private fun createBackground(color: Int): Drawable {
        // The radii alternate between r (10dp) and d (2dp) in pairs, so the corners alternate
        // between a large and a small radius.
        val r = DensityUtil.intDpToPx(10).toFloat()
        val d = DensityUtil.intDpToPx(2).toFloat()
        return CornerDrawable().apply {
            setColor(color)
            setCornerRadii(floatArrayOf(r, r, d, d, r, r, d, d))
        }
    }

    fun setTag(msg: String, type: Int) {
        this.text = msg
        // Type 1 gives white text on a fixed blue fill, and type 2 gives yellow text on the
        // text_color_3 fill. Any other type changes only the text and keeps whatever colors and
        // background the view already had.
        when(type) {
            1 -> {
                setTextColor(Color.WHITE)
                background = createBackground(Color.parseColor("#69BFFF"))
            }

            2 -> {
                setTextColor(Color.parseColor("#FFCF25"))
                background = createBackground(resources.getColor(ColorResources.text_color_3))
            }
        }
    }

    companion object
}
