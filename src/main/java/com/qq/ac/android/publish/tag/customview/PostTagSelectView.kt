/*
 * An AppCompatTextView used as a tag chip, with centred text on a rounded background. Its text
 * colour follows its selected state, and it can show a delete icon at the end. Any text set on it
 * is cut to 12 characters and, by default, given a "# " prefix. The prefix flag is read only
 * inside setText, so setShowHashPrefix changes only texts set after it is called.
 */
package com.qq.ac.android.publish.tag.customview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.qq.ac.android.R
import com.qq.ac.android.utils.DisplayUtils

class PostTagSelectView : AppCompatTextView {

    private var canDel = false
    private var showHashPrefix = true

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // Going through the overridden setSelected, this also sets the unselected text colour at
        // startup.
        isSelected = false
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.rect_solid_f4f4f4_corner_2)
    }

    /**
     * Sizes are converted from dp to pixels once, when the view is built.
     */
    val BOUNDS_SIZE = DisplayUtils.dp2px(12F)
    val DRWABLE_PADDING = DisplayUtils.dp2px(4F)

    public fun setShowHashPrefix(showPrefix: Boolean) {
        this.showHashPrefix = showPrefix
    }

    public fun setCanDel(candel: Boolean) {
        canDel = candel
        if (canDel) {
            val delIcon = resources.getDrawable(R.drawable.tag_del_product)
            // setCompoundDrawables uses the drawable's bounds as they are, so they must be set
            // first, here as a 12dp square.
            delIcon.setBounds(0, 0, BOUNDS_SIZE, BOUNDS_SIZE)
            setCompoundDrawables(null, null, delIcon, null)
            compoundDrawablePadding = DRWABLE_PADDING
        } else {
            // Clears the icons on all four sides, not only the end one.
            setCompoundDrawables(null, null, null, null)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            // API 23 and above use the theme-aware getColor; older versions use the one-argument
            // form.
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
    }

    // texts longer than 12 characters are cut and end with "..."
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // For example, a 14-character "abcdefghijklmn" becomes "abcdefghijkl...", shown as "#
        // abcdefghijkl..." when the prefix is on. Null text counts as length 0.
        if (text?.length ?: 0 > 12) {
            val s = text!!.subSequence(0, 12).toString() + "..."
            if (showHashPrefix) {
                super.setText("# $s", type)
            } else {
                super.setText(s, type)
            }
        } else {
            if (showHashPrefix) {
                // A null text is shown as "# " alone.
                super.setText("# ${text ?: ""}", type)
            } else {
                super.setText(text, type)
            }
        }
    }
}
