package com.qq.ac.android.newusertask.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 限免卡说明返回信息
 */
data class LimitCardIntroResponse(
    @SerializedName(value = "content")
    var content: String

) : Serializable
