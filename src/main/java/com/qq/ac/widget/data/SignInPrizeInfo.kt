/*
 * Holds a sign-in prize parsed from JSON by Gson; every field may be null.
 */
package com.qq.ac.widget.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SignInPrizeInfo(
    @SerializedName("prize_name")
    val prizeName: String?,
    val icon: String?,
    val pic: String?,
) : Serializable
