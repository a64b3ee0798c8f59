/*
 * Shows a purchase summary inflated from layout_full_buy, with child views bound once by initView
 * in both constructors. setData copies one EvroVikInfo into those views. It shows or hides the
 * original-price and saving lines as a pair, builds the balance line, picks the buy button label,
 * and styles a two-line header.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.qq.ac.android.R
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ThemeColors

class FullBuyView : ConstraintLayout {

    /**
     * Assigned in initView during construction, so setData can write to them right away; setData
     * touches every one of them.
     */
    private lateinit var realPayCount: TextView
    private lateinit var realMoneyCount: TextView
    private lateinit var originalPrice: TextView
    private lateinit var discountTips: TextView
    private lateinit var accountMsg: TextView
    private lateinit var btnBuy: TextView
    private lateinit var headMsg: TextView


    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_full_buy, this)
        val buyWhole: TextView = findViewById(R.id.buy_whole)
        val buyOne: TextView = findViewById(R.id.buy_one)
        realPayCount = findViewById(R.id.real_pay_count)
        realMoneyCount = findViewById(R.id.real_money_count)
        originalPrice = findViewById(R.id.original_price)
        discountTips = findViewById(R.id.discount_tips)
        accountMsg = findViewById(R.id.account_msg)
        btnBuy = findViewById(R.id.buy_btn)
        headMsg = findViewById(R.id.head_msg)

    }

    fun setData(info: EvroVikInfo) {
        realPayCount.text = info.payPrice
        realMoneyCount.text = info.deductionTips
        // Null or empty originalPriceTips hides both lines, so savingTips never appears without
        // the original price.
        if (TextUtils.isEmpty(info.originalPriceTips)) {
            originalPrice.visibility = View.GONE
            discountTips.visibility = View.GONE
        } else {
            originalPrice.visibility = View.VISIBLE
            discountTips.visibility = View.VISIBLE
            originalPrice.text = info.originalPriceTips
            discountTips.text = info.savingTips
        }
        // Built by plain concatenation, so dqCount and ydCount appear exactly as they convert to
        // text, with no formatting.
        accountMsg.text = "我的：点券" + info.dqCount + "(1元=100点券)  阅点" + info.ydCount
        // Label priority: enough balance wins. Otherwise the first-pay prompt shows, unless the
        // first-pay state was already checked. Otherwise the recharge prompt shows.
        if (info.isEnoughPay) {
            btnBuy.text = "确认购买"
        } else if (info.isFirstPay() && !AppPreferences.isCheckFirstPayState()) {
            btnBuy.text = resources.getString(R.string.first_pay_tips)
        } else {
            btnBuy.text = "余额不足，去充值"
        }
        // The fixed first part is 10 characters long, so index 10 is the newline and both spans
        // cover only the second line, totalReadTips. Changing that prefix means moving the index
        // too.
        val string = SpannableString("整本放出,一口气看完\n" + info.totalReadTips)

        // 用的是px。需要dp转px
        string.setSpan(AbsoluteSizeSpan(ScreenUtils.dpToPx(19f)), 10, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 需要转colorint
        string.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ThemeColors.getProductColor())), 10, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        headMsg.text = string
    }

}
