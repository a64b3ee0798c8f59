/*
 * Draws a module header row with a bold title, an optional subtitle whose bracket-marked segments
 * are coloured, and an optional "more" label with an arrow. Both constructors inflate the layout
 * and find the child views, so the lateinit fields are ready before setData runs. setData calls
 * the parent first, then shows or hides each part depending on whether its text is empty.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.StringFormatUtils2
import com.qq.ac.android.view.dynamicview.HomeItemOperationView
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

class CustomModuleTitleView : HomeItemOperationView {
    private lateinit var rootView: View
    private lateinit var title: TextView
    private lateinit var subTitle: TextView
    private lateinit var titleMore: TextView
    private lateinit var mArrowRight: ImageView

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    private fun buildSubTitleText(text: String?): CharSequence? {
        text ?: return null
        // The utility returns a list of (start, end) pairs and a string; each pair is used as span
        // bounds within that returned string, so the pairs must point into it.
        val (subStringPosition: List<Pair<Int, Int>>, subStr) = StringFormatUtils2.extractBracketedPositions(text)

        val str = SpannableStringBuilder(subStr)
        // SPAN_EXCLUSIVE_INCLUSIVE means text later inserted at a segment's end takes the colour,
        // while text inserted at its start does not.
        subStringPosition.forEach { positionPair ->
            str.setSpan(
                ForegroundColorSpan(
                    resources.getColor(
                        ColorRes2.product_color_default,
                    ),
                ),
                positionPair.first,
                positionPair.second,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE,
            )
        }

        return str
    }

    private fun initViews() {
        rootView =
            LayoutInflater.from(context).inflate(LayoutRes2.layout_custom_title_layout, this)
        title = rootView.findViewById(ViewIds.title)
        // The null typeface keeps the default family and only makes the title bold.
        title.setTypeface(null, Typeface.BOLD)
        subTitle = rootView.findViewById(ViewIds.sub_title)
        titleMore = rootView.findViewById(ViewIds.title_more)
        mArrowRight = rootView.findViewById(ViewIds.arrow_right)
    }

    override fun setData(dyViewData: DynamicViewData) {
        super.setData(dyViewData)
        title.text = dyViewData.view?.title
        // An empty or null subtitle hides the view, so buildSubTitleText only receives non-empty
        // text from this path.
        if (TextUtils.isEmpty(dyViewData.view?.subTitle)) {
            subTitle.visibility = View.GONE
        } else {
            subTitle.visibility = View.VISIBLE
            subTitle.text = buildSubTitleText(dyViewData.view?.subTitle)
        }

        if (!TextUtils.isEmpty(dyViewData.view?.button)) {
            titleMore.text = dyViewData.view?.button
            titleMore.visibility = View.VISIBLE
            mArrowRight.visibility = View.VISIBLE

            // The label and the arrow each get their own listener built from the same data, action
            // and button text, so a tap on either one triggers the same action.
            titleMore.setOnClickListener(
                ActionClickListener(
                    clickListener,
                    dyViewData,
                    dyViewData.action,
                    dyViewData.view?.button,
                    null,
                ),
            )
            mArrowRight.setOnClickListener(
                ActionClickListener(
                    clickListener,
                    dyViewData,
                    dyViewData.action,
                    dyViewData.view?.button,
                    null,
                ),
            )
        } else {
            // With no button text, both the label and the arrow are hidden. Listeners set by an
            // earlier bind stay attached, but they cannot be tapped while the views are gone.
            mArrowRight.visibility = View.GONE
            titleMore.visibility = View.GONE
        }
    }
}
