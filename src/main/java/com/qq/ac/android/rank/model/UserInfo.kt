/*
 * Holds a user's profile fields as Gson maps them from snake_case JSON keys.
 */
package com.qq.ac.android.rank.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, so a RankData holding it can be serialized whole.
 */
data class UserInfo(

    @SerializedName("user_type")
    val userType: Int,

    @SerializedName("host_qq")
    val hostQQ: String,

    @SerializedName("nick_name")
    val nickName: String,

    @SerializedName("qq_head")
    val qqHead: String,

    @SerializedName("avatar_box")
    val avatarBox: String,

    ) : Serializable
