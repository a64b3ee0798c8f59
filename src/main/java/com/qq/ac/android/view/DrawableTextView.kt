/*
 * A text view that sets its compound drawables from its own attributes and sizes all four to one
 * configured width and height. The shorter constructors chain to the three-argument one, with
 * textViewStyle as the default style. Attribute parsing only stores the drawables and sizes.
 * Bounds are set afterwards, and setCompoundDrawables uses those bounds as given rather than the
 * drawables' intrinsic sizes.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.qq.ac.android.StyleableRes

class DrawableTextView : AppCompatTextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        var left: Drawable? = null
        var top: Drawable? = null
        var right: Drawable? = null
        var bottom: Drawable? = null
        var drawableWidth = 0
        var drawableHeight = 0
        context.obtainStyledAttributes(attrs, StyleableRes.DrawableTextView).apply {
            // The loop walks only the attributes actually set. Its reverse order changes nothing,
            // because each index writes its own variable.
            for (i in indexCount - 1 downTo 0) {
                val index = getIndex(i)
                when (index) {
                    StyleableRes.DrawableTextView_drawableRight -> right = getDrawable(index)
                    StyleableRes.DrawableTextView_drawableLeft -> left = getDrawable(index)
                    StyleableRes.DrawableTextView_drawableTop -> top = getDrawable(index)
                    StyleableRes.DrawableTextView_drawableBottom -> bottom = getDrawable(index)
                    // A missing width or height stays 0.
                    StyleableRes.DrawableTextView_drawableWidth -> drawableWidth =
                        getDimensionPixelSize(index, 0)
                    StyleableRes.DrawableTextView_drawableHeight -> drawableHeight =
                        getDimensionPixelSize(index, 0)
                }
            }
            recycle()
        }
        // With no size attributes the bounds are 0 by 0, so a drawable is attached but takes no
        // space and draws nothing.
        right?.setBounds(0, 0, drawableWidth, drawableHeight)
        left?.setBounds(0, 0, drawableWidth, drawableHeight)
        top?.setBounds(0, 0, drawableWidth, drawableHeight)
        bottom?.setBounds(0, 0, drawableWidth, drawableHeight)
        // This replaces all four compound drawables at once, so any side left null here ends up
        // empty.
        setCompoundDrawables(left, top, right, bottom)
    }

}
