/*
 * Gson maps four snake_case JSON keys onto nullable fields: three Long values and one String.
 */
package com.ac.dd.novel.request.bean

import com.google.gson.annotations.SerializedName

/**
 * The Long fields are nullable, so a missing key yields null rather than zero.
 */
data class JaldeToLiteAccount(
    @SerializedName("coin_amt") val coinAmt: Long?,
    @SerializedName("recharge_button_type") val rechargeButtonType: String?,
    @SerializedName("read_point_amt") val readPointAmt: Long?,
    @SerializedName("read_ticket") val readTicket: Long?)
