/*
 * Gson-mapped holder for one discount card. Snake_case JSON keys bind through SerializedName to
 * mutable nullable properties, while percent binds under its own name.
 */
package com.qq.ac.android.reader.comic.data.bean

import com.google.gson.annotations.SerializedName

data class DiscountCard @JvmOverloads constructor(
    @SerializedName("discount_card_id")
    var discountCardId: String?,
    var percent: String?,
    @SerializedName("discount_card_name")
    var discountCardName: String?,
    @SerializedName("extra_info")
    var extraInfo: String?,
    @SerializedName("discount_card_desc")
    var discountCardDesc: String?
)
