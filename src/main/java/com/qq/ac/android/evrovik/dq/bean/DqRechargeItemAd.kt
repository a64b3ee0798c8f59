/*
 * Pairs an optional sub-view with an optional gift id for a recharge item; both default to null.
 */
package com.qq.ac.android.evrovik.dq.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.SubViewData
import java.io.Serializable

data class DqRechargeItemAd(
    val view: SubViewData? = null,
    @SerializedName("gift_id")
    val giftId: Int? = null
) : Serializable
