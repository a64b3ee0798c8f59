/*
 * Gson maps eight snake_case JSON keys onto nullable String properties of this data class.
 */
package com.ac.dd.novel.request.bean

import com.google.gson.annotations.SerializedName

/**
 * Renaming a Kotlin property is safe, but each SerializedName key must match the JSON exactly.
 */
data class JaldeToUserInfo(
    @SerializedName("user_id") val userId: String?,
    @SerializedName("device_id") val deviceId: String?,
    @SerializedName("app_id") val appId: String?,
    @SerializedName("package_name") val packageName: String?,
    @SerializedName("organization") val organization: String?,
    @SerializedName("sign") val sign: String?,
    @SerializedName("et") val et: String?,
    @SerializedName("nonce_str") val nonceStr: String?)
