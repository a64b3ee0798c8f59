/*
 * Gson fills orderId from the order_id key; null when it is absent.
 */
package com.ac.dd.novel.request.bean

import com.google.gson.annotations.SerializedName

data class JaldeToBuyInfo(
    @SerializedName("order_id") val orderId: String?)
