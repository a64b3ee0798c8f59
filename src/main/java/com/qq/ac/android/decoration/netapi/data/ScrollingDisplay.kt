/*
 * Pairs a scrolling title with the purchase history list from the purchase_history key, and both
 * are nullable.
 */
package com.qq.ac.android.decoration.netapi.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ScrollingDisplay(
    val title: ScrollingTitle?,
    @SerializedName("purchase_history")
    val purchaseHistory: ArrayList<PurchaseHistory>? = null
) : Serializable
