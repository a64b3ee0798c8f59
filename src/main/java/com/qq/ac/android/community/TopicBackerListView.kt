/*
 * Draws a row of up to three overlapping round backer avatars with a count label. setData rebuilds
 * all children on each call: limitBackers caps or pads the URL list, createAvatarView sizes and
 * styles each avatar, and the shared countText is appended last. The row is laid out right to
 * left, so the first child sits at the right edge.
 */
package com.qq.ac.android.community

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.StyleableRes
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import app.image.ImageLoader

/**
 * 显示打赏者列表
 */
class TopicBackerListView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val countText: TextView = TextView(context)

    private var sizeStyle = 0

    private val avatarSize: Int
    private val avatarMargin: Int

    init {
        orientation = HORIZONTAL
        layoutDirection = LAYOUT_DIRECTION_RTL
        gravity = Gravity.CENTER
        val typedArray = context?.obtainStyledAttributes(attrs, StyleableRes.TopicRewardView)
        // sizeStyle 0, the default, counts as small; isSmallSize uses it for the text size and the
        // first avatar's margin.
        sizeStyle = typedArray?.getInt(StyleableRes.TopicRewardView_sizeStyle, 0) ?: 0
        typedArray?.recycle()
        countText.setTextSize(if (isSmallSize) 12f else 13f)
        countText.setTextColor(resources.getColor(ColorRes2.color_9))
        avatarSize = ScreenUtils.dpToPx(20f)
        // The negative start margin makes each later avatar overlap its neighbour by 3.5dp.
        avatarMargin = -ScreenUtils.dpToPx(3.5f)
    }

    private val isSmallSize: Boolean
        get() = sizeStyle == 0

    private fun limitBackers(backers: List<String>?): List<String> {
        // More than three URLs keeps the first three. Null or empty gives three empty strings,
        // which createAvatarView shows as default headers.
        return if ((backers?.size ?: 0) > 3) {
            backers!!.subList(0, 3)
        } else if (backers == null || backers.isEmpty()) {
            listOf("", "", "")
        } else {
            backers
        }
    }

    private fun createAvatarView(url: String?, first: Boolean): View {
        val view = RoundImageView(context)
        val params = LinearLayout.LayoutParams(avatarSize, avatarSize)
        params.marginStart = if (first) ScreenUtils.dpToPx(if (isSmallSize) 2.5f else 7f) else avatarMargin
        view.layoutParams = params
        view.setStrokeWidth(ScreenUtils.dpToPx(1f))
        view.setBorderColor(Color.WHITE)
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(DrawableRes2.icon_topic_backer_header_default)
        } else {
            ImageLoader.forView(view).displayCover(url, view)
        }
        return view
    }

    fun setData(count: String?, infoList: List<String>?, hideIfEmpty: Boolean = true) {
        removeAllViews()
        var first = true
        // With hideIfEmpty false, an empty list still shows three default avatars and the count.
        if ((infoList == null || infoList.isEmpty()) && hideIfEmpty) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        // Reversed before adding: with the right-to-left layout and countText added last, the row
        // reads left to right as the count, then the backers in their original order.
        val headerUrls = limitBackers(infoList).reversed()
        for (headerUrl in headerUrls) {
            val view = createAvatarView(headerUrl, first)
            first = false
            this.addView(view)
        }
        countText.setText(count)
        addView(countText)
    }
}
