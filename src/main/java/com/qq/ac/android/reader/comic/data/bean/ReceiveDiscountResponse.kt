/*
 * Wraps the updated discount card from a claim-discount reply; equality and hashing both defer
 * entirely to that card.
 */
package com.qq.ac.android.reader.comic.data.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 领取折扣响应结果
 */
data class ReceiveDiscountResponse(

    /**
     * 更新后的折扣卡信息
     */
    @SerializedName("discount_card")
    var discountCard: DiscountCard
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReceiveDiscountResponse) return false

        // Two responses are equal exactly when their cards are equal under DiscountCard's own
        // equals.
        if (discountCard != other.discountCard) return false

        return true
    }

    override fun hashCode(): Int {
        return discountCard.hashCode()
    }

    override fun toString(): String {
        return "ReceiveDiscountResponse(discountCard=$discountCard)"
    }
}
