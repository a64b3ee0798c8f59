/*
 * Shows a centred row of indicator dots for a picture banner. setCount rebuilds the children, and
 * setSelect then gives each one the selected or normal drawable. setCount has to run first:
 * setSelect only touches existing children, casts every child to ImageView, and new dots show no
 * image until setSelect is called.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import com.qq.ac.android.utils.ScreenUtils
import viewres.R

class TopicPicBannerIndicator : LinearLayout {
    constructor(context: Context?) : super(context) {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
    }

    fun setCount(count: Int) {
        removeAllViews()

        // Zero or one picture needs no indicator, so the view is hidden and left with no children.
        if (count <= 1) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE

        for (index in 0 until count) {
            val view = ImageView(context)
            // Each dot slot is 12dp wide, and its height wraps whatever drawable setSelect later
            // gives it.
            view.layoutParams = LayoutParams(ScreenUtils.dpToPx(12f), LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            addView(view)
        }
    }

    fun setSelect(select: Int) {
        // For example, with count 3 and select 1, child 1 gets the selected drawable and children
        // 0 and 2 get the normal one. A select value outside 0 to count-1 leaves every dot normal.
        children.forEachIndexed { index, view ->
            if (index == select) {
                (view as ImageView).setImageResource(R.drawable.bg_topic_pic_banner_indicator_select)
            } else {
                (view as ImageView).setImageResource(R.drawable.bg_topic_pic_banner_indicator)
            }
        }
    }
}
