/*
 * Lays out a pair of recharge gift cards side by side and scales them from the design width to the
 * screen width. One scale factor is computed at construction and applied to both cards' sizes. It
 * is applied again to text, icon blocks and the progress bar as each card is bound. setData binds
 * the first two entries to the left and right cards; a card of type 2 also shows a gift section
 * with a colored description, a progress bar and one or two icons.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.databinding.ViewCustomRechargeGiftBinding
import com.qq.ac.android.databinding.ViewCustomRechargeGiftItemBinding
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils2
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class CustomRechargeGiftView : HomeItemCommonView {
    constructor(context: Context) : super(context)

    private val binding =
        ViewCustomRechargeGiftBinding.inflate(LayoutInflater.from(context), this, true)

    private var scale = 0f

    init {
        // Ratio of the available width per item to the design item width
        scale =
            (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(44f)).toFloat() / (ScreenUtils.dpToPx(165.5f)) / 2
        // Initializers run in declaration order, so binding is already inflated here. Each card's
        // XML width and height are multiplied by scale once; for example, a scale of 0.95 turns
        // 500px into 475px.
        setUpLayoutParams(binding.leftItem.root)
        setUpLayoutParams(binding.rightItem.root)
    }

    private fun buildDescription(text: String?): CharSequence? {
        if (text == null) return null
        // The helper returns the bracketed ranges together with the text stripped of its brackets.
        // Each range gets the product default color, and EXCLUSIVE_INCLUSIVE makes text inserted
        // at a range's end take the color too.
        val result = StringFormatUtils2.extractBracketedPositions(text)
        val bracketPositions = result.first
        val cleanedString = result.second
        val spannableString = SpannableStringBuilder(cleanedString)

        for ((start, end) in bracketPositions) {
            spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(ColorRes2.product_color_default)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return spannableString
    }

    // Parses "current/total" into a percentage
    private fun parseProgress(text: String?): Int {
        if (text == null) return 0
        val result = text.split("/")
        // Only exactly one slash is accepted: "3/5" gives 60, "1/3" truncates to 33, and "5" or
        // "1/2/3" give 0.
        if (result.isEmpty() || result.size != 2) return 0
        return ((result[0].toFloat() / result[1].toFloat()) * 100).toInt()
    }

    /**
     * Converts the dp values to pixels and multiplies them by scale, so 52dp on a density 3 screen
     * at scale 1 becomes a 156px height.
     */
    private fun setScaledLayout(view: View, height: Float, topMargin: Float) {
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.apply {
            this.height = (ScreenUtils.dpToPx(height) * scale).toInt()
            this.topMargin = (ScreenUtils.dpToPx(topMargin) * scale).toInt()
        }
        view.layoutParams = layoutParams
    }

    private fun bindItem(data: DySubViewActionBase, item: ViewCustomRechargeGiftItemBinding) {
        item.root.setOnClickListener(ItemClickListener(clickListener, data))
        item.itemDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * scale)
        ImageLoader.withContext(context).displayCover(data.view?.pic, item.image)
        // Only a type that parses to 2 shows the gift section; any other type hides the gift group
        // and both icon layouts.
        if (!data.view?.type.isNullOrEmpty() && data.view?.type?.toInt() == 2) {
            item.giftGroup.visibility = View.VISIBLE
            setUpProgressLayoutParams(item.progressLayout)
            item.progressTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
            item.itemDesc.text = buildDescription(data.view?.description)
            item.progressTips.text = data.view?.tip
            item.progress.progress = parseProgress(data.view?.tip)
            // With two or more icons, the first two fill the paired layout; with one, the single
            // icon is used. With none, the icon views keep their current visibility.
            if (!(data.view?.icons.isNullOrEmpty())) {
                val len = data.view?.icons?.size ?: 0
                if (len > 1) {
                    item.singleIcon.visibility = View.GONE
                    item.twoIconLayout.visibility = View.VISIBLE
                    setScaledLayout(item.twoIconLayout, 52f, 46.5f)
                    ImageLoader.withContext(context)
                        .displayCover(data.view?.icons!![0], item.leftIcon)
                    ImageLoader.withContext(context)
                        .displayCover(data.view?.icons!![1], item.rightIcon)
                } else {
                    item.singleIcon.visibility = View.VISIBLE
                    item.twoIconLayout.visibility = View.GONE
                    setScaledLayout(item.singleIcon, 60f, 40.5f)
                    ImageLoader.withContext(context)
                        .displayCover(data.view?.icons!![0], item.singleIcon)
                }
            }
        } else {
            item.giftGroup.visibility = View.GONE
            item.singleIcon.visibility = View.GONE
            item.twoIconLayout.visibility = View.GONE
        }
    }

    private fun setUpLayoutParams(view: View) {
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = (layoutParams.height * scale).toInt()
        layoutParams.width = (layoutParams.width * scale).toInt()
        view.layoutParams = layoutParams
    }

    /**
     * Unlike setUpLayoutParams, which scales the XML values, this starts from fixed dp sizes, so
     * calling it on every bind does not compound the scale.
     */
    private fun setUpProgressLayoutParams(view: View) {
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = (ScreenUtils.dpToPx(10f) * scale).toInt()
        layoutParams.bottomMargin = (ScreenUtils.dpToPx(75.5f) * scale).toInt()
        view.layoutParams = layoutParams
    }

    override fun setData(data: List<DySubViewActionBase>) {
        super.setData(data)
        // The list needs at least two entries: the first binds to the left card and the second to
        // the right, and any further entries are ignored.
        val leftItemData = data[0]
        bindItem(leftItemData, binding.leftItem)

        val rightItemData = data[1]
        bindItem(rightItemData, binding.rightItem)
    }

    companion object
}
