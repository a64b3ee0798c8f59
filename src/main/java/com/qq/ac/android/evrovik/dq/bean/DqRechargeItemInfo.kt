/*
 * Holds one recharge option read from JSON by Gson, with the snake_case keys tips_type and
 * pay_item mapped onto tipsType and payItem.
 */
package com.qq.ac.android.evrovik.dq.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.evrovik.dq.DqPayType
import evrovik.buy.DqPayHelper
import java.io.Serializable

class DqRechargeItemInfo : Serializable {

    var count = 0
    var price: String? = null
    var gift: String? = null
    var name: String? = null
    @SerializedName("tips_type")
    var tipsType = 0
    var tips: String? = null
    var ad: DqRechargeItemAd? = null
    @SerializedName("pay_item")
    var payItem = 0

    /**
     * Computed again on every read from tipsType, not from payItem; nothing is cached.
     */
    val dqPayType: DqPayType
        get() = DqPayHelper.findByValue(tipsType)
}
