/*
 * Fills the ten-reward result panel with a fixed title and a description. The description is the
 * first entry of info.descriptions, with its marked parts coloured as in the single-reward panel.
 * The binding is inflated into this view the first time it is read.
 */
package com.qq.ac.android.comicreward.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.AppColor
import com.qq.ac.android.comicreward.request.VoteComicRewardInfo
import com.qq.ac.android.databinding.TenRewardLayoutBinding
import com.qq.ac.android.utils.StringUtils

class TenRewardContentLayout : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    val layout: TenRewardLayoutBinding by lazy {
        TenRewardLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun buildDescription(info: VoteComicRewardInfo): CharSequence {
        // A null or empty list, or a null first entry, gives "". For example, descriptions = null
        // gives a size of 0, so the text is "".
        val description = if ((info.descriptions?.size ?: 0) >= 1) {
            info.descriptions?.get(0) ?: ""
        } else {
            ""
        }
        val (first, second) = StringUtils.extractBracketedPositions(description)
        val secondStr = second
        // The span positions index into the returned string, which is the text actually shown.
        val ssb = SpannableStringBuilder(secondStr)
        first.forEach {
            ssb.setSpan(
                ForegroundColorSpan(context.resources.getColor(AppColor.product_color)),
                it.first, it.second, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return ssb
    }

    fun setData(
        voteComicRewardInfo: VoteComicRewardInfo
    ) {
        layout.title.text = "盲盒开出礼物"
        layout.desc.text = buildDescription(voteComicRewardInfo)
    }
}
