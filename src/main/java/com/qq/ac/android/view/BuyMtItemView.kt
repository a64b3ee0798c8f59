/*
 * Renders one purchase option as a background image, an amount, a unit label and a discount tip,
 * and two flags drive how it looks. setMsg fills in the text and sets the discount flag, setSelect
 * sets the selected flag, and both redraw through setBgAndText, so either can be called first.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qq.ac.android.R
import com.qq.ac.android.view.themeview.TScanTextView
import com.qq.ac.android.view.themeview.ThemeTextView

class BuyMtItemView : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mt_buy_item, this)
        bgView = findViewById(R.id.vote_mt_bg)
        countView = findViewById(R.id.vote_mt_count)
        unitView = findViewById(R.id.vote_mt_mt)
        discountTipView = findViewById(R.id.discount_tips)
    }

    constructor(context: Context?) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mt_buy_item, this)
        bgView = findViewById(R.id.vote_mt_bg)
        countView = findViewById(R.id.vote_mt_count)
        unitView = findViewById(R.id.vote_mt_mt)
        discountTipView = findViewById(R.id.discount_tips)
    }

    private var bgView: ImageView ?= null
    private var countView: TScanTextView ?= null
    private var discountTipView: ThemeTextView?= null
    private var unitView: TextView ?= null
    private var selected = false
    private var hasDiscount = false

    /**
     * Picks one of four backgrounds from the discount and selected flags, then colours the amount
     * and unit with support_color_red_default when selected and text_color_9_default otherwise.
     */
    fun setBgAndText() {
        if (hasDiscount) {
            if (selected) {
                bgView?.setImageResource(R.drawable.mt_discount_selected)
            } else {
                bgView?.setImageResource(R.drawable.mt_discount_normal)
            }
        } else {
            if (selected) {
                bgView?.setImageResource(R.drawable.mt_selected)
            } else {
                bgView?.setImageResource(R.drawable.mt_normal)
            }
        }

        if (selected) {
            countView?.setTextColor(
                ContextCompat.getColor(context, R.color.support_color_red_default)
            )
            unitView?.setTextColor(
                ContextCompat.getColor(context, R.color.support_color_red_default)
            )
        } else {
            countView?.setTextColor(
                ContextCompat.getColor(context, R.color.text_color_9_default)
            )
            unitView?.setTextColor(
                ContextCompat.getColor(context, R.color.text_color_9_default)
            )
        }
    }
    fun setMsg(count_: Int, discountText: String, unit: String = "月票") {
        // Any non-empty discount text, even whitespace, switches to the discount backgrounds; the
        // tip text is written as given and its visibility is not changed.
        hasDiscount = discountText.isNotEmpty()
        countView?.text = "$count_"
        discountTipView?.text = discountText
        unitView?.text = unit

        // A zero amount hides the number but keeps the unit label.
        if (count_ == 0) {
            countView?.visibility = GONE
        } else {
            countView?.visibility = VISIBLE
        }

        setBgAndText()

        // Amounts of three or more characters use 21sp instead of 22sp: 100 gives 21 and 99 gives
        // 22. A minus sign counts as a character, so -10 also gives 21.
        if (count_.toString().length > 2) {
            countView?.textSize = 21F
        } else {
            countView?.textSize = 22F
        }
    }

    /**
     * Redraws at once, so the new state shows without calling setMsg again.
     */
    fun setSelect(selected: Boolean) {
        this.selected = selected
        setBgAndText()
    }
}
