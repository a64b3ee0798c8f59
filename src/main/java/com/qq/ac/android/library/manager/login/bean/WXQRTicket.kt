/*
 * Gson reads ticket and expire_in from a QR ticket payload into nullable fields.
 */
package com.qq.ac.android.library.manager.login.bean

import com.google.gson.annotations.SerializedName

data class WXQRTicket(
    val ticket: String?,
    @SerializedName("expire_in")
    val expireIn: Long?
)
