/*
 * Builds a vertical list of up to three vote option labels, each a single-line pill. When more
 * options exist, a centred extra label follows them. setVoteItems() rebuilds every child on each
 * call, so it can be called again with new data. A null or empty list hides the container but
 * leaves its current children in place.
 */
package com.qq.ac.android.community.topic.doubleflow

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.drawable.CornerDrawable
import com.qq.ac.android.R
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.utils.ScreenUtils

class VoteContainerView : LinearLayout {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setVoteItems(list: List<Topic.VoteDetail>?) {
        if (list == null || list.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Clearing first keeps repeated calls from stacking old rows.
        removeAllViews()
        // Example: five options show the first three plus the extra label; exactly three show all
        // three and no extra label.
        val haveMore = list.size > 3
        val showList = if (haveMore) list.subList(0, 3) else list
        // Every option row is added with this one params object, giving each an 8dp top gap.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, ScreenUtils.dpToPx(8f), 0, 0)
        }
        showList.forEach {
            val textView = OptionTextView(context)
            textView.text = it.optionDesc
            addView(textView, params)
        }
        if (haveMore) {
            // The extra label is centred, in 12sp text, with an arrow icon on its end side.
            val textView = TextView(context).apply {
                text = "查看全部选项"
                gravity = Gravity.CENTER_HORIZONTAL
                setTextColor(Color.parseColor("#73A5E0"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.icon_arrow_right_blue,
                    0
                )
            }
            addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, ScreenUtils.dpToPx(8f), 0, 0)
                gravity = Gravity.CENTER_HORIZONTAL
            })
        }
    }

    /**
     * A private row type: centred, single-line, cut with an ellipsis at the end, on a light
     * rounded background.
     */
    private inner class OptionTextView(context: Context) : AppCompatTextView(context) {
        init {
            maxLines = 1
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTextColor(resources.getColor(R.color.color_3))
            gravity = Gravity.CENTER
            // The 8dp value becomes top and bottom padding, with 16dp on the left and right.
            ScreenUtils.dpToPx(8f).apply { setPadding(ScreenUtils.dpToPx(16f), this, ScreenUtils.dpToPx(16f), this) }
            ellipsize = TextUtils.TruncateAt.END
            background = CornerDrawable().apply {
                setRadiusDpRes(22)
                setColor(Color.parseColor("#F9F9F9"))
            }
        }
    }
}
