/*
 * Gson model of a video author; since every field has a default, a missing key keeps its default,
 * including isFollowed as 1.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

data class VideoAuthor(
    @SerializedName("account_id")
    val accountId: String = "",
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("avatar")
    val avatar: String = "",
    @SerializedName("home_url")
    val homeUrl: String = "",
    @SerializedName("is_followed")
    val isFollowed: Int = 1
)
