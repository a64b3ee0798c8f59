/*
 * A text tab that keeps its own selected flag and restyles its text colour and background whenever
 * that flag changes; both constructors start it unselected. toggle flips the flag and
 * setIsSelected sets it. The flag is separate from View's own selected state, which this class
 * never changes.
 */
package com.qq.ac.android.challenge.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.qq.ac.android.DrawableRes

class ChallengeTabItem : AppCompatTextView {
    private var selected = false

    constructor(context: Context) : super(context) {
        // 默认未选中
        setIsSelected(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setIsSelected(false)
    }

    /**
     * 选择之后样式
     */
    private fun applySelectedStyle() {
        setTextColor(Color.parseColor("#FF613E"))
        setBackgroundResource(DrawableRes.bg_challenge_tab_selected)
    }

    /**
     * 未选中时样式
     */
    private fun applyUnselectedStyle() {
        setTextColor(Color.parseColor("#999999"))
        setBackgroundResource(DrawableRes.bg_challenge_tab_unselected)
    }

    fun isTabSelected(): Boolean {
        return selected
    }

    fun toggle() {
        // Flipping rather than setting means a second toggle unselects the tab again.
        selected = !selected
        if (selected) {
            applySelectedStyle()
        } else {
            applyUnselectedStyle()
        }
    }

    fun setIsSelected(selected: Boolean) {
        this.selected = selected
        if (selected) {
            applySelectedStyle()
        } else {
            applyUnselectedStyle()
        }
    }
}
