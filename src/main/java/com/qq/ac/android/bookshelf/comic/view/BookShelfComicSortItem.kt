/*
 * A centered text view used as one sort option: both constructors apply the same 12 text size,
 * centering and padding. Callers chain withText and setHighlighted, which both return the same
 * view, to set its label and colour.
 */
package com.qq.ac.android.bookshelf.comic.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.utils.ScreenUtils

class BookShelfComicSortItem : AppCompatTextView {
    private val textSize: Float = 12f
    private val gap: Float = 4f
    /**
     * Vertical padding comes from the 4 value and horizontal padding from the 11 value, both
     * through ScreenUtils.dpToPx; BookShelfComicSortView replaces this padding on the items it
     * creates.
     */
    private val verticalPadding: Int = ScreenUtils.dpToPx(gap)
    private val horizontalDp: Float = 11f
    private val horizontalPadding: Int = ScreenUtils.dpToPx(horizontalDp)

    constructor(context: Context) : super(context) {
        setTextSize(textSize)
        this.gravity = Gravity.CENTER
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

    fun withText(text: String): BookShelfComicSortItem {
        setText(text)
        return this
    }

    fun setHighlighted(highlight: Boolean): BookShelfComicSortItem {
        if (highlight) {
            setTextColor(ContextCompat.getColor(context, ColorRes2.product_color_default))
        } else {
            setTextColor(ContextCompat.getColor(context, ColorRes2.text_color_9_default))
        }
        // Clearing the background leaves text colour as the only difference between highlighted
        // and plain items.
        background = null
        return this
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setTextSize(textSize)
        this.gravity = Gravity.CENTER
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }
}
