/*
 * Holds purchase details for one volume, parsed by Gson into mutable properties that start from
 * defaults. Because the class has a no-argument constructor, keys missing from the JSON leave
 * these empty strings, zeros or nulls in place.
 */
package com.qq.ac.android.reader.comic.pay.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EvroVikVolumeInfo : Serializable {
    /**
     * volume id
     */
    @SerializedName("volume_id")
    var volumeId: String = ""

    /**
     * title name
     */
    var title: String = ""

    /**
     * title 提示
     */
    @SerializedName("volume_tips")
    var volumeTips: String = ""

    /**
     * 积分
     */
    var price: String = ""

    /**
     * 实际点券
     */
    @SerializedName("pay_dq")
    var payDq: String = ""

    /**
     * Read from v_pay_dq and kept as text like payDq, so a caller must parse it before doing any
     * arithmetic.
     */
    @SerializedName("v_pay_dq")
    var vPayDq: String = ""

    /**
     * 优惠提示
     */
    @SerializedName("tips")
    var ydTips: String = ""

    @SerializedName("saving_tips")
    var savingTips: String = ""

    /**
     * Stays 0f when the JSON has no volume_discount key.
     */
    @SerializedName("volume_discount")
    var volumeDiscount: Float = 0.toFloat()

    @SerializedName("enough_state")
    var enoughState: Int = 0

    @SerializedName("buy_num")
    var buyNum: Int = 0

    @SerializedName("discount_plan_tips")
    var discountPlanTips: String? = null

    @SerializedName("discount_attention")
    var discountAttention: String? = null

    /**
     * Unlike EvroVikPackageBuyInfo, where it is an Int, the card id is kept as a String here.
     */
    @SerializedName("discount_card_id")
    var discountCardId: String? = null

    @SerializedName("discount_type")
    var discountType: String? = null

    /**
     * 卷优惠幅度
     */
    @SerializedName("volume_discount_tips")
    var volumeDiscountTips: String? = null

    @SerializedName("v_discount_tips")
    var vDiscountTips: String = ""

    /**
     * Derived on each read; the default enoughState of 0 gives false, so an absent state reads as
     * not enough.
     */
    val isEnoughPay: Boolean
        get() = enoughState == 2
}
