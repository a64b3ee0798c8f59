/*
 * Wraps a single QR code URL read from the qrcode_url key.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

data class Data(
        @SerializedName("qrcode_url")
        var qrcodeUrl: String
)
