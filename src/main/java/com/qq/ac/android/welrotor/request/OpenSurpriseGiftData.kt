/*
 * Model for the reply to opening a surprise gift, read from JSON: each @SerializedName maps a
 * snake_case key to a property, and every property is nullable so an absent key can leave it null.
 * Both giftList and gearGiftList hold the nested Gift type.
 */
package com.qq.ac.android.welrotor.request

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.WelroTorPayConfig

import java.io.Serializable

data class OpenSurpriseGiftData(
    @SerializedName("gift_list")
    var giftList: List<Gift>?,
    @SerializedName("pay_config")
    var payConfig: WelroTorPayConfig?,
    var description: String?,
    @SerializedName("remain_seconds")
    var remainTime: Int?,
    @SerializedName("surprise_gift_state")
    var surpriseGiftState: Int?, // 1:无惊喜礼包别 2：有权益不领取 3.领取

    @SerializedName("config_id")
    var configId: Long?,
    @SerializedName("button_title")
    var btnTitle: String?,
    @SerializedName("gift_id")
    var giftId: String?,

    //阶梯礼包
    @SerializedName("gear_gift_list")
    var gearGiftList: List<Gift>?,
    @SerializedName("payoff_description")
    var payoffDesc: String?,
    @SerializedName("discount_description")
    var discountDesc: String?,

    val price: Int? = 0,//价格
    val title: String? = "",//文案
    val desc:String? ="") : Serializable {

    /**
     * Named values of surpriseGiftState, matching the 1, 2, 3 listed beside that field.
     */
    companion object {
        const val SURPRISE_GIFT_STATE_NOT_EXTRA = 1
        const val SURPRISE_GIFT_STATE_UN_RECEIVE = 2
        const val SURPRISE_GIFT_STATE_RECEIVABLE = 3
    }

    /**
     * Serializable, since the outer class is Serializable and holds lists of Gift.
     */
    data class Gift(var title: String?, var pic: String?, var num: Int?): Serializable
}
