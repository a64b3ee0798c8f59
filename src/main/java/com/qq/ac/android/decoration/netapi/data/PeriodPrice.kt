/*
 * One price option for a period, with the JSON key description mapped onto title and price_dq onto
 * priceDq.
 */
package com.qq.ac.android.decoration.netapi.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PeriodPrice(
    @SerializedName("description")
    val title: String?,
    val price: Float?,
    @SerializedName("price_dq")
    val priceDq: Int?,
    val day: Int? = null,
    val ownGear: Boolean = false
) : Serializable
