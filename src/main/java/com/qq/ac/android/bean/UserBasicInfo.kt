/*
 * Holds a user's nickname, avatar, location and login-token fields, decoded by Gson from JSON.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

/**
 * Properties without SerializedName match JSON keys of the same name, and every field stays null
 * when its key is absent.
 */
data class UserBasicInfo (@SerializedName("nick_name") var nickName: String? = null,
                          @SerializedName("qq_head") var qqHead: String? = null,
                          var province: String? = null,
                          var city: String? = null,
                          var country: String? = null,
                          var openid: String? = null,
                          @SerializedName("access_token") var accessToken: String? = null,
                          @SerializedName("faked_uin") var fakedUin: String? = null)
