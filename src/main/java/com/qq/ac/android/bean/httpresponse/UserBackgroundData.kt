/*
 * Gson-mapped, serializable pair of a background image's id and URL; either may be null when
 * absent.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserBackgroundData(
    @SerializedName("img_id")
    val imgId: String?,
    @SerializedName("img_url")
    val imgUrl: String?
) : Serializable
