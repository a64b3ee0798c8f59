package com.qq.ac.android.setting.privacy.personalinfo.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 个人基本信息
 */
data class UserInfoData(
    @SerializedName("nick_name")
    var nickName: String = "",
    @SerializedName("qq_head")
    var qqHead: String = "",
    var introduce: String = "",
    var gender: String = "",
    var mobile: String = ""
): Serializable
