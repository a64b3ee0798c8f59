/*
 * Payload of a coupon-receive response, pairing the granted gift with its source details.
 */
package com.qq.ac.android.freechannel.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReceiveCouponData(
    val gift: Gift,
    @SerializedName("gift_source")
    val giftSource: GiftSource
) : Serializable
