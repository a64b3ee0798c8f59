/*
 * Carries the IM app id, user id and user signature read from JSON by Gson.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TUIIMData(
    @SerializedName("sdkAppId")
    val sdkAppId: Int = 0,
    @SerializedName("imUserSign")
    val imUserSign: String?,
    @SerializedName("imUserId")
    val imUserId: String?
)
