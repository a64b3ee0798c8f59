/*
 * Builds a horizontal, rounded tab strip. setTabList replaces every child with one TabView per
 * ComicRank.RankType and selects the first. A click marks only that child as selected through
 * selectTab, then passes its index to tabChangeCallback. Each TabView restyles itself in
 * setSelected, so the selection state alone sets its text color and background.
 */
package com.qq.ac.android.rank.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import app.drawable.CornerDrawable
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.bean.ComicRank
import com.qq.ac.android.utils.ScreenUtils

class RankTimeTab : LinearLayout {

    /**
     * Receives the clicked tab's index in the list given to setTabList. It is not called for the
     * first selection of tab 0.
     */
    var tabChangeCallback: ((Int) -> Unit)? = null

    /**
     * All three constructors apply the same orientation and background, so a change to one must be
     * copied to the others.
     */
    constructor(context: Context?) : super(context) {
        orientation = HORIZONTAL
        background = CornerDrawable().apply {
            setRadiusDpRes(24)
            // 半透白色
            setColor(Color.parseColor("#40FFFFFF"))
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        background = CornerDrawable().apply {
            setRadiusDpRes(24)
            // 半透白色
            setColor(Color.parseColor("#40FFFFFF"))
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = HORIZONTAL
        background = CornerDrawable().apply {
            setRadiusDpRes(24)
            // 半透白色
            setColor(Color.parseColor("#40FFFFFF"))
        }
    }

    private fun selectTab(tabIndex: Int) {
        // Walks every child, so selecting one tab also clears the previous one. An index out of
        // range leaves all tabs unselected.
        for ((index, child) in children.withIndex()) {
            child.isSelected = index == tabIndex
        }
    }

    fun setTabList(rankTypeList: List<ComicRank.RankType>) {
        removeAllViews()
        for ((index, item) in rankTypeList.withIndex()) {
            addView(TabView(context).apply {
                text = item.title
                setOnClickListener {
                    selectTab(index)
                    tabChangeCallback?.invoke(index)
                }
            })
        }
        // The ?. call skips an empty list, which has no child at index 0. For example, with three
        // types, tab 0 starts selected and tabChangeCallback is not invoked.
        getChildAt(0)?.isSelected = true
    }

    private inner class TabView(context: Context) : AppCompatTextView(context) {

        init {
            // 宽度固定最小88dp
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            minimumWidth = ScreenUtils.dpToPx(88F)
            setPadding(
                ScreenUtils.dpToPx(14F),
                ScreenUtils.dpToPx(3.5F),
                ScreenUtils.dpToPx(14F),
                ScreenUtils.dpToPx(3.5F)
            )
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#FAFAFA"))
        }

        /**
         * Overriding this View hook lets selectTab and setTabList restyle a tab just by setting
         * isSelected. Deselecting drops the background, so the strip's own background shows
         * through.
         */
        override fun setSelected(selected: Boolean) {
            super.setSelected(selected)
            if (selected) {
                setTextColor(context.resources.getColor(ColorRes2.text_color_3))
                background = CornerDrawable().apply {
                    setRadiusDpRes(24)
                    // 白色
                    setColor(Color.parseColor("#FBFBFB"))
                }
            } else {
                setTextColor(Color.parseColor("#FAFAFA"))
                background = null
            }
        }
    }
}
