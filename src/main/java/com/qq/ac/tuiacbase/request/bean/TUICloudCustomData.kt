package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TUICloudCustomData(
    @SerializedName("userPayload")
    val userPayload: String?,
    @SerializedName("userSign")
    val userSign: String?,
)
