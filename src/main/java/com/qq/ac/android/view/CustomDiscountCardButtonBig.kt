/*
 * Large variant of the discount card button. It returns fixed font sizes from the parent's hooks.
 * After the parent fills each button from ButtonsData, it resizes the views in binding and swaps
 * in the large background drawables. Both overrides call super first, so these values replace the
 * ones the parent set.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup

import res.DrawableRes

import com.qq.ac.android.utils.DensityUtils
import com.qq.ac.android.view.dynamicview.bean.ButtonsData

import kotlin.jvm.JvmOverloads

class CustomDiscountCardButtonBig @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CustomDiscountCardButton(context, attrs) {
    override fun getCountdownTitleFontSize(): Int {
        return 15
    }

    override fun getCountdownDiscountFontSize(): Int {
        return 13
    }

    override fun getReceiveTitleFontSize(): Int {
        return 15
    }

    override fun setCountDownButton(contentData: ButtonsData) {
        super.setCountDownButton(contentData)
        // Reassigning the modified params makes the view request a new layout. The 48dp start
        // margin applies only when the params support margins.
        binding.tvCountdownTitle.layoutParams = binding.tvCountdownTitle.layoutParams.apply {
            height = DensityUtils.dpToPx(24)
            if (this is ViewGroup.MarginLayoutParams) {
                marginStart = DensityUtils.dpToPx(48)
            }
        }
        // Set after super, so this 13sp replaces whatever size the parent applied to the title.
        binding.tvCountdownTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        // Only the end padding changes, to 12dp. The other three sides keep their current values.
        binding.tvCountdownTitle.setPaddingRelative(
            binding.tvCountdownTitle.paddingStart, binding.tvCountdownTitle.paddingTop,
            DensityUtils.dpToPx(12), binding.tvCountdownTitle.paddingBottom
        )
        binding.bgCountdownDiscount.setBackgroundResource(DrawableRes.bg_discount_card_button_left_big)
        binding.bgCountdownDiscount.layoutParams = binding.bgCountdownDiscount.layoutParams.apply {
            this.width = DensityUtils.dpToPx(58)
            this.height = DensityUtils.dpToPx(26)
        }
    }

    override fun setReceiveButton(contentData: ButtonsData) {
        super.setReceiveButton(contentData)
        binding.bgDiscount.layoutParams = binding.bgDiscount.layoutParams.apply {
            width = DensityUtils.dpToPx(77)
            height = DensityUtils.dpToPx(26)
        }
        binding.bgDiscount.setImageResource(DrawableRes.bg_discount_card_button_right_big)
        // The 71dp text width sits inside the 77dp background set just above.
        binding.tvDiscount.layoutParams = binding.tvDiscount.layoutParams.apply {
            width = DensityUtils.dpToPx(71)
        }
        binding.tvDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
    }
}
