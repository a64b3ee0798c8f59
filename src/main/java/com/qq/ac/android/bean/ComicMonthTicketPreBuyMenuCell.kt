/*
 * One month ticket bundle in the pre-buy menu, with the price that is actually charged.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

data class ComicMonthTicketPreBuyMenuCell(
        var title: String,
        var description: String,
        @SerializedName("mt_count")
        var mtCount: Int,
        @SerializedName("original_price")
        var originalPrice: Int,
        @SerializedName("discount_price")
        var discountPrice: Int
) {
    val payPrice: Int
        get() = if (discountPrice == 0 || discountPrice == originalPrice) {
            originalPrice
        } else {
            discountPrice
        }
}
