/*
 * Wraps the discount_list array from a reply; the list is null if absent.
 */
package com.qq.ac.android.evrovik.discountcard.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DiscountListResponse(
    @SerializedName("discount_list")
    var discountList: List<DiscountListData>?
) : Serializable
