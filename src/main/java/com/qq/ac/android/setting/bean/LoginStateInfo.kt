/*
 * Holds nullable login identifiers that Gson fills from JSON, each defaulting to null when its key
 * is absent.
 */
package com.qq.ac.android.setting.bean

import com.google.gson.annotations.SerializedName

data class LoginStateInfo(var qq: String? = null, @SerializedName("qqopenid") var qqOpenId: String? = null, @SerializedName("qqappid") var qqAppId: String? = null, @SerializedName("wuid") var wuid: String? = null, @SerializedName("wxopenid") var wxOpenId: String? = null, @SerializedName("wxappid") var wxAppId: String? = null) {
}
