/*
 * Per-platform ad settings parsed by Gson from the "android" and "iphone" keys; either may be
 * null.
 */
package com.qq.ac.android.signin.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GdtAd(
        @SerializedName("android") val android: GdtAdPlatform? = null,
        @SerializedName("iphone") val iphone: GdtAdPlatform? = null
) : Serializable
