/*
 * Serializable pair of app and ad identifiers, which Gson maps from the app_id and ad_id keys.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GDTData(
    @SerializedName("app_id")
    var appID: String? = null,

    @SerializedName("ad_id")
    var gdtId:String? = null
) : Serializable
