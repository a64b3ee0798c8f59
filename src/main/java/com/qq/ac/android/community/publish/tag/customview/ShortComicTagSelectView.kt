/*
 * A tag chip for short comic tags whose look follows only its selected state. When selected it
 * shows the default product color in bold on the selected corner background. When unselected it
 * shows text_color_9 in normal weight on the plain corner background. Unlike PostTagSelectView, it
 * neither cuts nor prefixes its text and draws no icons.
 */
package com.qq.ac.android.community.publish.tag.customview

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.qq.ac.android.R
import com.qq.ac.android.utils.ScreenUtils

class ShortComicTagSelectView : AppCompatTextView {
    fun setStyle(special: Boolean) {
    }

    fun setCanDel(special: Boolean) {
    }

    /**
     * Each constructor sets the same defaults. Assigning isSelected false runs setSelected below,
     * so a new chip starts unselected, 28dp high and as wide as its text.
     */
    constructor(context: Context) : super(context) {
        isSelected = false
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.rect_short_comic_tag_corner)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ScreenUtils.dpToPx(28f)
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isSelected = false
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.rect_short_comic_tag_corner)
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
        setBackgroundResource(R.drawable.rect_short_comic_tag_corner)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ScreenUtils.dpToPx(28f)
        )
    }

    /**
     * Color, typeface and background are all reset on every call, so toggling back and forth
     * always lands on one of the two complete looks. From Android M on, getColor takes a theme
     * argument; before that, the single-argument form is used.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextColor(resources.getColor(R.color.product_color_default, null))
            } else {
                setTextColor(resources.getColor(R.color.product_color_default))
            }
            setTypeface(Typeface.DEFAULT_BOLD)
            setBackgroundResource(R.drawable.rect_short_comic_tag_corner_select)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextColor(resources.getColor(R.color.text_color_9, null))
            } else {
                setTextColor(resources.getColor(R.color.text_color_9))
            }
            setTypeface(Typeface.DEFAULT)
            setBackgroundResource(R.drawable.rect_short_comic_tag_corner)
        }
    }

}
