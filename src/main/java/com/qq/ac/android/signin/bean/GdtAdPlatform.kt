/*
 * One platform's ad configuration: an app id and an ad id, both nullable strings mapped by Gson.
 */
package com.qq.ac.android.signin.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GdtAdPlatform(
        @SerializedName("app_id") val appId: String? = null,
        @SerializedName("ad_id") val adId: String? = null
) : Serializable
