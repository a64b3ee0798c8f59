/*
 * Holds a novel's purchase details parsed from JSON: the discount, the prices, the counts and the
 * payment states, each kept as nullable text.
 */
package com.qq.ac.android.readengine.bean.response

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.PayPermission

/**
 * Gson reads each snake_case key into its camelCase property through SerializedName; discount has
 * no annotation, so its key must match the property name.
 */
data class BuyNovelInfoData(
        var discount: String?,            // 折扣
        @SerializedName("pay_price")
        var payPrice:String?,
        @SerializedName("novel_price")
        var novelPrice: String?,
        @SerializedName("buy_total_tips")
        var buyTotalTips:String?,
        @SerializedName("dq_count")
        var dqCount: String?,
        @SerializedName("yd_count")
        var ydCount: String?,
        @SerializedName("first_pay_state")
        var firstPayState: String?,
        @SerializedName("coin_enough_state")
        var coinEnoughState: String?,
        @SerializedName("recharge_price")
        var rechargePrice: String?
): PayPermission()
