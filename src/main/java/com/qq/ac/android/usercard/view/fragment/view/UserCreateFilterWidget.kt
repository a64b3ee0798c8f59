/*
 * Builds a horizontal row of three text-only filter chips and highlights the one that was tapped.
 * setData adds the chips, each tagged with a numeric type. A tap runs updateSelection with that
 * type and then hands the type to clickListener. Selection is matched by type, not by position.
 */
package com.qq.ac.android.usercard.view.fragment.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.resource4.CardGameResources
import app.resource4.ColorResources
import com.qq.ac.android.utils.ScreenUtils

class UserCreateFilterWidget : LinearLayout {
    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    companion object

    /**
     * Gets the tapped chip's type only after the highlight has been updated.
     */
    var clickListener: ((Int) -> Unit)? = null

    private fun notifyFilterSelected(clickType: Int) {
        updateSelection(clickType)
        clickListener?.invoke(clickType)
    }

    /**
     * Selects each FilterItem whose filterType equals the argument and deselects the others; an
     * unknown type leaves none selected.
     */
    fun updateSelection(filterType: Int) {
        children.forEach {
            if (it is FilterItem) {
                it.isSelected = it.filterType == filterType
            }
        }
    }

    /**
     * setSelected is not overridden here, so selection changes only state-dependent drawables and
     * colors.
     */
    inner class FilterItem : LinearLayout {

        val textView: TextView

        var filterType: Int = 0

        constructor(context: Context?) : super(context) {
            // setPadding pads the chip itself, because LayoutParams has no such method, and
            // addView later reuses these params.
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                val paddingValue = ScreenUtils.dpToPx(10f)
                setPadding(paddingValue, 0, paddingValue, 0)
                marginEnd = ScreenUtils.dpToPx(8f)
            }
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
            background = resources.getDrawable(CardGameResources.bg_topic_filter_item, this.context.theme)
            textView = TextView(this.context).apply {
                setTextColor(resources.getColorStateList(ColorResources.color_topic_filter_text))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }
            addView(textView)
        }

        fun setTitle(text: String) {
            textView.text = text
        }

        fun setType(type: Int) {
            filterType = type
        }
    }

    /**
     * Adds the chips in display order with types 0, 2 and 1, so position and type differ for the
     * last two, and the type-0 chip starts selected. Repeated calls append more chips.
     */
    fun setData() {
        val comic = FilterItem(context).apply {
            setTitle("短漫")
            setType(0)
            setOnClickListener {
                notifyFilterSelected(0)
            }
            isSelected = true
        }
        addView(comic)
        val video = FilterItem(context).apply {
            setTitle("视频")
            setType(2)
            setOnClickListener {
                notifyFilterSelected(2)
            }
            isSelected = false
        }
        addView(video)
        val page = FilterItem(context).apply {
            setTitle("讲漫")
            setType(1)
            setOnClickListener {
                notifyFilterSelected(1)
            }
            isSelected = false
        }
        addView(page)
    }
}
