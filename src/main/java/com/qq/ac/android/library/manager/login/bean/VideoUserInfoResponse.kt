/*
 * Gathers a user-info reply's three optional sections, user, vip and token, each parsed by Gson
 * into its own bean and null when missing.
 */
package com.qq.ac.android.library.manager.login.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.BaseResponse

data class VideoUserInfoResponse (
        @SerializedName("user_info")
        val userInfo: VideoUserInfo?,

        @SerializedName("vip_info")
        val vipInfo: VideoVipInfo?,

        @SerializedName("token_info")
        val tokenInfo: VideoTokenInfo?

) : BaseResponse()
