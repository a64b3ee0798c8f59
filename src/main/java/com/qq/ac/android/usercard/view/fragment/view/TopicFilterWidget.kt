/*
 * Builds a horizontal row of tappable filter chips and highlights the one that was tapped. setData
 * adds either a four-chip set or a two-chip set, and each chip carries a numeric type. A tap calls
 * updateSelection with that type, which selects the matching chips and clears the rest, and then
 * passes the type to clickListener. Each FilterItem shows its icon only while selected.
 */
package com.qq.ac.android.usercard.view.fragment.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.resource4.CardGameResources
import app.resource4.ColorResources
import com.qq.ac.android.utils.ScreenUtils

class TopicFilterWidget : LinearLayout {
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
     * Receives the type of the tapped chip; while it is null, taps only change the highlight.
     */
    var clickListener: ((Int) -> Unit)? = null

    /**
     * Selection is updated first, so the chips already show the new type when the callback runs.
     */
    private fun notifyFilterSelected(clickType: Int) {
        updateSelection(clickType)
        clickListener?.invoke(clickType)
    }

    /**
     * Adds two chips with types 0 and 3, and the first starts selected; types 1 and 2 are absent
     * from this set.
     */
    private fun addPictureAndArticleFilters() {
        val picture = FilterItem(context).apply {
            setTitle("图文")
            setType(0)
            setOnClickListener {
                notifyFilterSelected(0)
            }
            isSelected = true
        }
        addView(picture)
        val article = FilterItem(context).apply {
            setTitle("文章")
            setType(3)
            setOnClickListener {
                notifyFilterSelected(3)
            }
            isSelected = false
        }
        addView(article)
    }

    /**
     * Adds four chips with types 0, 1, 2 and 3 in that order, and the type-0 chip starts selected.
     */
    private fun addUserFilters() {
        val publish = FilterItem(context).apply {
            setTitle("我发布的")
            setType(0)
            setOnClickListener {
                notifyFilterSelected(0)
            }
            isSelected = true
        }
        addView(publish)
        val like = FilterItem(context).apply {
            setTitle("赞过")
            setType(1)
            setOnClickListener {
                notifyFilterSelected(1)
            }
            isSelected = false
        }
        addView(like)
        val comment = FilterItem(context).apply {
            setTitle("评论过")
            setType(2)
            setOnClickListener {
                notifyFilterSelected(2)
            }
            isSelected = false
        }
        addView(comment)
        val article = FilterItem(context).apply {
            setTitle("我的文章")
            setType(3)
            setOnClickListener {
                notifyFilterSelected(3)
            }
            isSelected = false
        }
        addView(article)
    }

    /**
     * Selects every FilterItem whose filterType equals the argument, clears all the others and
     * skips children of other classes. A type no chip has, such as 1 in the two-chip set, leaves
     * all of them unselected.
     */
    fun updateSelection(filterType: Int) {
        children.forEach {
            if (it is FilterItem) {
                it.isSelected = it.filterType == filterType
            }
        }
    }

    inner class FilterItem : LinearLayout {

        val locationIcon: ImageView
        val textView: TextView

        /**
         * Stays 0 until setType is called; updateSelection compares against this value.
         */
        var filterType: Int = 0

        constructor(context: Context?) : super(context) {
            // Inside apply, setPadding has no match on LayoutParams, so it pads the chip itself.
            // The parameterless addView keeps these params, which makes the chip wrap its width,
            // fill the height and leave an 8dp end gap.
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                val paddingValue = ScreenUtils.dpToPx(10f)
                setPadding(paddingValue, 0, paddingValue, 0)
                marginEnd = ScreenUtils.dpToPx(8f)
            }
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
            background = resources.getDrawable(CardGameResources.bg_topic_filter_item, this.context.theme)
            locationIcon = ImageView(this.context).apply {
                setImageResource(CardGameResources.icon_topic_filter_location)
            }
            addView(locationIcon, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = ScreenUtils.dpToPx(2f)
            })
            textView = TextView(this.context).apply {
                // The label's color comes from a state list, and setSelected on a ViewGroup passes
                // the state down to its children, so the color can follow selection.
                setTextColor(resources.getColorStateList(ColorResources.color_topic_filter_text))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }
            addView(textView)
        }

        /**
         * The icon is GONE rather than INVISIBLE, so an unselected chip shrinks to just its label.
         */
        override fun setSelected(selected: Boolean) {
            super.setSelected(selected)
            locationIcon.visibility = if (selected) View.VISIBLE else View.GONE
        }

        fun setTitle(text: String) {
            textView.text = text
        }

        fun setType(type: Int) {
            filterType = type
        }
    }

    /**
     * Each call appends chips without removing old ones, so a second call leaves two sets in the
     * row.
     */
    fun setData(isPersonalCenter: Boolean) {
        if (isPersonalCenter) {
            addUserFilters()
        } else {
            addPictureAndArticleFilters()
        }
    }
}
