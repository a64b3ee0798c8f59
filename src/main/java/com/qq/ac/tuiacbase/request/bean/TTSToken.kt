/*
 * Holds a single nullable token string that Gson fills from the JSON key "token".
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TTSToken(
    @SerializedName("token")
    val token: String?,
)
