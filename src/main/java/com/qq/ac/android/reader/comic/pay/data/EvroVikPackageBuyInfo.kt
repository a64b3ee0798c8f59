/*
 * Holds one package-purchase quote parsed from JSON by Gson. Each annotated property reads the
 * snake_case key named in its @SerializedName, while title, price, discount and tips are read from
 * keys that match their own names. Prices and point amounts arrive as display strings, while the
 * discount, counts, card id and states are numeric. Two derived flags turn the numeric state codes
 * into booleans, and Serializable lets a whole instance go through Java serialization.
 */
package com.qq.ac.android.reader.comic.pay.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * As a data class, equals, hashCode, copy and toString cover every constructor property listed
 * here, so two quotes that differ only in buyNum are unequal.
 */
data class EvroVikPackageBuyInfo(
        /**
         *卡券的使用描述,comic_tips
         */
        @SerializedName("comic_tips")
        val comicTips: String?,

        /**
         * 底部按钮标题,"按章购买"
         */
        val title: String?,

        /**
         * 最终价格（已减去礼包折扣,包含卡种优惠),price
         */
        val price: String?,

        /**
         *实际折扣数,discount
         */
        val discount: Float,

        /**
         *应付点券,pay_dq
         */
        @SerializedName("pay_dq")
        val payDq: String?,

        /**
         * 会员点券数，v_pay_dq
         */
        @SerializedName("v_pay_dq")
        val vPayDq: String?,

        /**
         * 分章购买提示
         * tips
         */
        val tips: String?,
        /**
         * 省了多少，saving_tips
         */
        @SerializedName("saving_tips")
        val savingTips: String?,
        /**
         * 当前所选折扣面额,，package_buy_discount
         */
        @SerializedName("package_buy_discount")
        val packageBuyDiscount: Float,

        /**
         * 当前礼包礼包折扣优惠提示,package_buy_discount_tips
         */
        @SerializedName("package_buy_discount_tips")
        val packageBuyDiscountTips: String?,
        /**
         * 会员优惠提示，v_discount_tips
         */
        @SerializedName("v_discount_tips")
        val vDiscountTips: String?,
        /**
         *是否足够点券支付,enough_state
         */
        @SerializedName("enough_state")
        val enoughState: Int,

        /**
         * 当前购买的总话数,buy_num
         */
        @SerializedName("buy_num")
        val buyNum: Int,

        /**
         *所使用的卡券优惠提示,discount_plan_tips
         */
        @SerializedName("discount_plan_tips")
        val discountPlanTips: String?,

        /**
         * 选中卡券（非最优卡券）提示,discount_attention
         *
         */
        @SerializedName("discount_attention")
        val discountAttention: String?,

        /**
         * 当前打折卡的ID,discount_card_id
         */
        @SerializedName("discount_card_id")
        val discountCardId: Int,

        /**
         * 当前正在使用的卡券类型,discount_type
         * coupon , ticket
         */
        @SerializedName("discount_type")
        val discountType: String?,
        /**
         * “人民币支付”Tab
         */
        @SerializedName("tab_name")
        val tabName: String?,

        /**
         * “充值xx元”
         */
        @SerializedName("tab_description")
        val tabDescription: String?,

        /**
         * 这个礼包的充值金额数，可以匹配"充值xx元"的按钮的数字
         * recharge_price
         */
        @SerializedName("recharge_price")
        val rechargePrice: Int,

        /**
         * 2是默认选中
         */
        @SerializedName("focus_state")
        val focusState: Int,
        @SerializedName("button_text")
        val buttonText: String?,

        @SerializedName("button_tips")
        val buttonTips: String?
) : Serializable {
    // Computed on each read with no backing field, so Gson neither reads nor writes it; only a
    // focusState of exactly 2 gives true, and any other value such as 0 or 1 gives false.
    val isDefaultSelect: Boolean
        get() = focusState == 2

    // Same rule for enoughState: only 2 gives true, and every other code gives false.
    val isEnoughPay: Boolean
        get() = enoughState == 2
}
