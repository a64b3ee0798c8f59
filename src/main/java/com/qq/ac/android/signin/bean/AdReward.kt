/*
 * Gson-mapped, serializable record of one ad-watching reward task, with its point count and
 * progress state.
 */
package com.qq.ac.android.signin.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * State 1 means unfinished and 2 completed; any other value fails both checks.
 */
data class AdReward(
        @SerializedName("task_id") val taskId: String? = null,//任务id
        @SerializedName("yd_count") val ydCount: Int = 0,//奖励乐点数
        @SerializedName("state") var state: Int = 1,//状态
) : Serializable {

    //已完成
    fun isCompleted() = state == 2

    //未完成
    fun isUnfinished() = state == 1
}
