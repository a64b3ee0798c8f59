/*
 * Renders one purchase option card in a horizontal list, in a selected or an unselected look.
 * setData is the only public entry: it always updates the tips badge first, then passes the config
 * to one of two styling routines. Both routines rewrite the same title, background, price and
 * strike-through price views, so a reused card switches look completely. The binding is inflated
 * and attached in the constructor before any styling call can run.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.DrawableRes
import com.qq.ac.android.bean.WelroTorPayConfig
import com.qq.ac.android.databinding.WelroTorPayListItemBinding

class WelroTorPayLIstItemView : ConstraintLayout {
    private lateinit var binding: WelroTorPayListItemBinding

    constructor(context: Context) : super(context) {
        binding = WelroTorPayListItemBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * Selected look uses one text colour for title, price, currency mark and description. The
     * original price sits beside the price, and the variant under the price is hidden.
     */
    private fun setSelectedView(info: WelroTorPayConfig) {
        binding.apply {
            title.text = info.produceName
            var color = Color.parseColor("#483312")
            title.setTextColor(color)
            bg.setBackgroundResource(DrawableRes.v_club_pay_list_bg_selected)
            priceText.text = "${info.priceText}"
            priceText.setTextColor(color)
            moneyIcon.setTextColor(color)
            belowOriginalPriceText.setVisibility(View.GONE)

            // Whitespace-only descriptions count as absent: trim runs before isNullOrEmpty, so "
            // " hides the desc view.
            val descText = info.desc?.trim()
            if (descText.isNullOrEmpty()) {
                desc.setVisibility(View.GONE)
            } else {
                desc.setVisibility(View.VISIBLE)
                desc.text = descText
                desc.setTextColor(color)
            }
            // Assigning flags overwrites the paint's whole flag set with only the strike-through
            // bit; it does not add to the existing flags.
            originalPriceText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            val originalPrice = info.originalPriceText
            if (originalPrice.isNullOrEmpty()) {
                originalPriceText.setVisibility(View.GONE)
            } else {
                originalPriceText.setVisibility(View.VISIBLE)
                // The yen sign is prefixed here, while priceText above is set without it.
                originalPriceText.text = "¥${info.originalPriceText}"
                // The eight-digit form puts an alpha byte in front of the same RGB value used for
                // the title, so the struck price draws translucent.
                originalPriceText.setTextColor(Color.parseColor("#66483312"))
            }
            belowOriginalPriceText.setVisibility(View.GONE)
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. Unlike desc, tips are not trimmed, so
     * whitespace-only tips are still shown.
     */
    private fun setTips(info: WelroTorPayConfig) {
        if (TextUtils.isEmpty(info.tips)) {
            binding.tips.setVisibility(View.GONE)
        } else {
            binding.tips.setVisibility(View.VISIBLE)
            binding.tips.text = info.tips
        }
    }

    /**
     * Unselected look always hides desc and the side original price. The original price moves to
     * belowOriginalPriceText and is shown only when originalPriceText is non-empty.
     */
    private fun setUnselectedView(info: WelroTorPayConfig) {
        binding.apply {
            title.text = info.produceName
            title.setTextColor(Color.parseColor("#F3C973"))
            bg.setBackgroundResource(DrawableRes.v_club_pay_list_bg_unselected)

            priceText.text = "${info.priceText}"
            priceText.setTextColor(Color.parseColor("#F3C973"))
            moneyIcon.setTextColor(Color.parseColor("#F3C973"))

            belowOriginalPriceText.setVisibility(View.VISIBLE)
            desc.setVisibility(View.GONE)
            originalPriceText.setVisibility(View.GONE)
            // Inside apply, this local val shadows the binding view of the same name, so from here
            // on originalPriceText means the string; the view was already hidden just above.
            val originalPriceText = info.originalPriceText
            if (originalPriceText.isNullOrEmpty()) {
                belowOriginalPriceText.setVisibility(View.GONE)
            } else {
                belowOriginalPriceText.setVisibility(View.VISIBLE)
                belowOriginalPriceText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                belowOriginalPriceText.text = "¥${info.originalPriceText}"
                belowOriginalPriceText.setTextColor(Color.parseColor("#66F3C973"))
            }
        }
    }

    /**
     * Call this on every bind. Each branch sets every view the two looks share, so a card that was
     * selected before is restyled fully.
     */
    fun setData(info: WelroTorPayConfig, selected: Boolean) {
        setTips(info)
        if (selected) {
            setSelectedView(info)
        } else {
            setUnselectedView(info)
        }
    }

}
