/*
 * Describes a recharge gift offer parsed by Gson and turns its pay item and pf prefix into integer
 * type codes. Each getter first branches on payItem (600, 1200 or any other value). It then picks
 * one of two codes depending on whether pfPrefix equals lock_low_pay_intercept.
 */
package com.qq.ac.android.reader.comic.pay.data

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.PayPermission

import java.io.Serializable

data class RechargeGiftInfo(
    @SerializedName("intro_pic")
    val introPic: String?,
    @SerializedName("gift_pic")
    val giftPic: String?,
    @SerializedName("gift_received_pic")
    val giftReceivedPic: String?,
    @SerializedName("gift_received_tips")
    val giftReceivedTips: String?,
    @SerializedName("button_text")
    val buttonText: String?,
    @SerializedName("iap_product_id")
    val iapProductId: String?,
    @SerializedName("pay_item")
    val payItem: Int,
    @SerializedName("pf_prefix")
    val pfPrefix: String?,
    @SerializedName("recharge_tips")
    var rechargeTips: String? = null,
) : PayPermission(), Serializable {
    /**
     * Example: payItem 1200 with pfPrefix lock_low_pay_intercept gives 16, while any other prefix,
     * including null, gives 19.
     */
    fun getPopType() = when (payItem) {
        600 -> {
            if ("lock_low_pay_intercept" == pfPrefix) 15 else 18
        }
        1200 -> {
            if ("lock_low_pay_intercept" == pfPrefix) 16 else 19
        }
        else -> {
            if ("lock_low_pay_intercept" == pfPrefix) 12 else 17
        }
    }

    /**
     * Returns the same code as getPopType for every input.
     */
    fun getRechargeGiftInterceptType() = when (payItem) {
        600 -> {
            if ("lock_low_pay_intercept" == pfPrefix) 15 else 18
        }
        1200 -> {
            if ("lock_low_pay_intercept" == pfPrefix) 16 else 19
        }
        else -> {
            if ("lock_low_pay_intercept" == pfPrefix) 12 else 17
        }
    }

    /**
     * Uses its own table: payItem 600 gives 18 or 22, and unmatched payItem values fall through to
     * 15 or 21.
     */
    fun getUnLockType() = when (payItem) {
        600 -> {
            if ("lock_low_pay_intercept" == pfPrefix) 18 else 22
        }
        1200 -> {
            if ("lock_low_pay_intercept" == pfPrefix) 19 else 23
        }
        else -> {
            if ("lock_low_pay_intercept" == pfPrefix) 15 else 21
        }
    }

    fun getPayItemString() = payItem.toString()
}
