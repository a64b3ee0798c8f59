package com.qq.ac.android.newusertask.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 限免卡状态信息
 */
data class LimitCardStateResponse(
    @SerializedName(value = "state")
    var limitCardState: Int,

    var type: Int,

    var desc: String? = null,

    //剩余次数
    var num: Int = 0,

    @SerializedName(value = "total_num")
    var totalNum: Int = 0,

    //限免卡剩余时间
    @SerializedName(value = "rest_time")
    var restTime: Long = 0L

) : Serializable
