/*
 * Holds one tier of a reading payment option as parsed by Gson, with @SerializedName giving the
 * snake_case JSON key where it differs from the property name. Every property has an initializer,
 * so the class has a no-arg constructor, and keys missing from the JSON keep these defaults.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

/**
 * 阅读支付 一档
 */
class EvroVikTicketItem {

    @SerializedName("discount_card_id")
    var discountCardId: String? = null
    var price: String = ""
    var count: Int = 0
    @SerializedName("discount_text")
    var discountText: String = ""
    @SerializedName("discount_text_pure")
    var discountTextPure: String = ""
    @SerializedName("pay_dq")
    var payDq: String = ""
    @SerializedName("pay_rmb")
    var payRmb: String = ""
    var tips: String = ""
    /**
     * Defaults to 1f when the JSON carries no discount value.
     */
    var discount: Float = 1f
    // 折扣类型
    @SerializedName("discount_type")
    var discountType: String? = null
    // 折扣tips
    @SerializedName("discount_tips")
    var discountTips: String = ""
    @SerializedName("yd_tips")
    var ydTips: String = ""
    @SerializedName("enough_state")
    var enoughState: Int = 0

    // 是否选中档位
    var isSelect: Boolean = false

    // 打折说明文字
    @SerializedName("discount_attention")
    var discountAttention: String? = null

    @SerializedName("v_discount_tips")
    var vDiscountTips: String = ""

    // 规划提示文字
    @SerializedName("discount_plan_tips")
    var discountPlanTips: String? = null

    @SerializedName("v_pay_dq")
    var vPayDq: String = ""

    @SerializedName("recharge_coin")
    var rechargeCoin: Int = 0

    /**
     * True only when enoughState is exactly 2; the default 0 and any other value give false.
     */
    val isEnoughPay: Boolean
        get() = enoughState == 2
}
