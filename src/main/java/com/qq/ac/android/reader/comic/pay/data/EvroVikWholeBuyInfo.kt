/*
 * Holds whole-comic purchase details that Gson maps from JSON, reading snake_case keys through
 * @SerializedName; only isEnoughPay adds logic on top of the raw fields.
 */
package com.qq.ac.android.reader.comic.pay.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements Serializable, so every property must be serializable too, and all of them are strings
 * or primitives. discountAttention is the only var and can be reassigned after parsing.
 */
data class EvroVikWholeBuyInfo(
    @SerializedName("comic_tips")
    val comic_tips: String?,
    val title: String?,
    val price: String?,
    @SerializedName("pay_dq")
    val payDq: String?,
    @SerializedName("v_pay_dq")
    val vPayDq: String?,
    val tips: String?,
    @SerializedName("saving_tips")
    val savingTips: String?,
    @SerializedName("whole_buy_discount")
    val wholeBuyDiscount: Float,
    @SerializedName("whole_buy_discount_tips")
    val wholeBuyDiscountTips: String?,
    @SerializedName("enough_state")
    val enoughState: Int,
    @SerializedName("buy_num")
    val buyNum: Int,
    @SerializedName("v_discount_tips")
    val vDiscountTips: String?,
    @SerializedName("discount_plan_tips")
    val discountPlanTips: String?,
    @SerializedName("discount_attention")
    var discountAttention: String? = null,
    @SerializedName("discount_card_id")
    val discountCardId: Int,
    @SerializedName("discount_type")
    val discountType: String?
) : Serializable {
    // enoughState 2 marks a sufficient balance
    val isEnoughPay get() = enoughState == 2
}
