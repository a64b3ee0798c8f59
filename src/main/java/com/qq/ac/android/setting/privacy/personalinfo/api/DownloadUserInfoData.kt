package com.qq.ac.android.setting.privacy.personalinfo.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 个人信息下载返回的信息
 */
data class DownloadUserInfoData(
    @SerializedName("expire_time")
    var expireTime: Long = 0
): Serializable
