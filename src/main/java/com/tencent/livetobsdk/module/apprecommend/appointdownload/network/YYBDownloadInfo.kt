/*
 * Describes one app's download entry, filled by Gson from the snake_case JSON keys named on each
 * field.
 */
package com.tencent.livetobsdk.module.apprecommend.appointdownload.network

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, and only appId can be reassigned.
 */
data class YYBDownloadInfo(@SerializedName("app_id")
                           var appId: String?,
                           @SerializedName("download_url")
                           val downloadUrl: String?,
                           @SerializedName("package_name")
                           val packageName: String?): Serializable
