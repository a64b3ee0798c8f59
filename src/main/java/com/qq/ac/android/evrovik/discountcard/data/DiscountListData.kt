/*
 * Holds one discount entry shown as a list item, with checks that classify it by its type string
 * and its state and isMin flags. isMin and isSelected sit outside the constructor, so copy() does
 * not carry them over.
 */
package com.qq.ac.android.evrovik.discountcard.data

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.ListItem

data class DiscountListData(
    var id: String?,
    var type: String?,
    var percent: String?,
    @SerializedName("discount_name", alternate = ["desc"])
    val discountName: String?,
    @SerializedName("discount_desc")
    val discountDesc:String?,
    @SerializedName("extra_info")
    val extraInfo: String?,
    @SerializedName("least_use_desc")
    val lowestUseDesc: String?,
    var state: Int? // 2 表示有效
) : ListItem() {

    /**
     * Defaults to 1; isMinDiscount is true only for 2.
     */
    @SerializedName(value = "is_min")
    var isMin: Int? = 1//1非最低折扣2最低折扣
    var isSelected = false  // 是否选中

    /**
     * Each check puts the literal first, so a null type gives false instead of throwing.
     */
    fun isPerfectType() = "1" == type
    fun isDiscountType() = "2" == type
    fun isDiscountCardType() = DISCOUNT_CARD_TYPE ==type
    fun isWelroTorType() = V_CLUB_DISCOUNT_TYPE == type
    fun isMinDiscount() = isMin?.toInt() == 2
    fun isValidState() = state?.toInt() == 2


    /**
     * Matches on id, type, discountDesc and discountName only, so toggling isSelected or changing
     * percent or state leaves equality unchanged.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DiscountListData

        if (id != other.id) return false
        if (type != other.type) return false
        if (discountDesc != other.discountDesc) return false
        if (discountName != other.discountName) return false
        return true
    }

    /**
     * Uses id and type, a subset of what equals compares, so equal items hash alike; id null and
     * type "1" give 31*0+49 = 49.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DiscountListData(id=$id, type=$type, percent=$percent, discountName=$discountName, discountDesc=$discountDesc, extraInfo=$extraInfo, lowestUseDesc=$lowestUseDesc, state=$state, isMin=$isMin, isSelected=$isSelected)"
    }

    companion object {
        const val V_CLUB_DISCOUNT_TYPE = "v_club"
        private const val DISCOUNT_CARD_TYPE = "discount_card"
    }
}
