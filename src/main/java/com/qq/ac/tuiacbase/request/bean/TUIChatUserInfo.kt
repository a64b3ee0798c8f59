/*
 * Maps a user JSON object through Gson; every field is nullable, including the imUserSign and
 * imUserId strings.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TUIChatUserInfo(
    @SerializedName("guid")
    val guid: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("imUserSign")
    val imUserSign: String?,
    @SerializedName("imUserId")
    val imUserId: String?,
)
