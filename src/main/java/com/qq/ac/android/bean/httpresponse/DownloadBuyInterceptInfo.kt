/*
 * Holds price, balance counts, discount and recharge details for buying a download, on top of the
 * PayPermission fields it extends. Gson maps the snake_case keys, and isEnough turns the
 * enoughState code into a boolean.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.PayPermission

class DownloadBuyInterceptInfo : PayPermission() {

    /**
     * price, discount and tips have no SerializedName, so their JSON keys are the property names.
     */
    var price: String = ""
    /**
     * 当enough_state=2时，余额足够
     */
    @SerializedName("enough_state")
    var enoughState: Int = 0

    @SerializedName("dq_count")
    var dqCount: Int = 0
    @SerializedName("yd_count")
    var ydCount: Int = 0
    @SerializedName("pay_rmb")
    var payRmb: String = ""
    @SerializedName("pay_dq")
    var payDq: String = ""
    var discount: Float = 0.toFloat()
    @SerializedName("discount_text")
    var discountText: String = ""
    @SerializedName("discount_type")
    var discountType: String? = null
    @SerializedName("discount_attention")
    var discountAttention: String? = null
        /**
         * The private setter lets outside code only read discountAttention; Gson still assigns it
         * through reflection.
         */
        private set
    @SerializedName("discount_card_id")
    var discountCardId: String? = null
    @SerializedName("discount_plan_tips")
    var discountPlanTips: String? = null
    @SerializedName("recharge_coin")
    var rechargeCoin: Int = 0
    @SerializedName("comic_id")
    var comicId: String? = null
    /**
     * The empty and zero defaults are kept when the JSON omits the non-null fields.
     */
    var tips: String = ""

    /**
     * 余额是否足够
     */
    val isEnough: Boolean
        get() = enoughState == 2
}
