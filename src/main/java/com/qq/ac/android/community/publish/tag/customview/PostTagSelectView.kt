/*
 * A tag chip that shows its selected state through text color and background, optional left and
 * right icons, and text cut to 12 characters with an optional "# " prefix. Three flags drive it:
 * special and canDel pick the icons in updateDrawables, and showPrefix shapes the text in setText.
 * setStyle sets special and showPrefix together and refreshes the icons. setSelected reads special
 * when it picks a background, so a style set after selection changes the background only at the
 * next setSelected call. setShowPrefix affects only text set afterwards.
 */
package com.qq.ac.android.community.publish.tag.customview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.qq.ac.android.R
import com.qq.ac.android.utils.ScreenUtils

class PostTagSelectView : AppCompatTextView {

    /**
     * Each constructor applies the same defaults. Assigning isSelected runs the overridden
     * setSelected, which paints the unselected color and the plain background. Height is fixed at
     * 28dp and width wraps the text.
     */
    constructor(context: Context) : super(context) {
        isSelected = false
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.rect_solid_f4f4f4_corner_2)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ScreenUtils.dpToPx(28f)
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isSelected = false
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.rect_solid_f4f4f4_corner_2)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ScreenUtils.dpToPx(28f)
        )
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        isSelected = false
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.rect_solid_f4f4f4_corner_2)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ScreenUtils.dpToPx(28f)
        )
    }

    val BOUNDS_SIZE: Int =
        ScreenUtils.dpToPx(20f)

    val DRWABLE_PADDING = ScreenUtils.dpToPx(4f)

    /**
     * Assigning this redraws the icons at once, so the delete icon appears or disappears without
     * any other call.
     */
    var canDel: Boolean = false
        set(value) {
            field = value
            updateDrawables()
        }

    private var special: Boolean = true

    fun setStyle(special: Boolean) {
        this.special = special
        showPrefix = special
        updateDrawables()
    }

    private var showPrefix: Boolean = true

    /**
     * A resource id of 0 means no drawable on that side. Example: special false and canDel true
     * give the special icon on the left and the delete icon on the right.
     */
    private fun updateDrawables() {
        val left = if (!special) {
            R.drawable.icon_tag_select_special
        } else {
            0
        }
        val right = if (canDel) {
            R.drawable.tag_del_product
        } else {
            0
        }
        setCompoundDrawablesWithIntrinsicBounds(left, 0, right, 0)
    }

    fun setShowPrefix(showPrefix: Boolean) {
        this.showPrefix = showPrefix
    }


    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextColor(resources.getColor(R.color.product_color_default, null))
            } else {
                setTextColor(resources.getColor(R.color.product_color_default))
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextColor(resources.getColor(R.color.text_color_3, null))
            } else {
                setTextColor(resources.getColor(R.color.text_color_3))
            }
        }
        // The special background is used only for a selected chip whose special flag is false.
        // Every other case resets to the plain background.
        if (!special && selected) {
            setBackgroundResource(R.drawable.bg_tag_select_special)
        } else {
            setBackgroundResource(R.drawable.rect_solid_f4f4f4_corner_2)
        }
    }


    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Tags longer than 12 characters are cut and end in "..."
        val realText = if ((text?.length ?: 0) > 12) {
            val subText = text?.subSequence(0, 12)
            "$subText..."
        } else {
            text
        }
        // Example with the prefix on: the 14-character tag "abcdefghijklmn" becomes "#
        // abcdefghijkl...", and a null text becomes "# ". With the prefix off, null is passed on
        // unchanged.
        if (showPrefix) {
            super.setText("# ${realText ?: ""}", type)
        } else {
            super.setText(realText, type)
        }
    }
}
