/*
 * Carries one discount_card item and a discount_card_list; either key may be missing, leaving
 * null.
 */
package com.qq.ac.android.evrovik.discountcard.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WelroTorDiscountResponse(
    @SerializedName("discount_card")
    val discountCardData: WelroTorDiscountItem?,

    @SerializedName("discount_card_list")
    val discountCardList: List<WelroTorDiscountItem>?
): Serializable
