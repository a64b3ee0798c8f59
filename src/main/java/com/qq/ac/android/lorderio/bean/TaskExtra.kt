/*
 * Holds optional extra task data. Both counts are nullable Ints, so null keeps a missing value
 * apart from zero.
 */
package com.qq.ac.android.lorderio.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 任务扩展内容
 */
data class TaskExtra(
        @SerializedName("continuous_days") val continuousDays: Int? = null,
        @SerializedName("days_to_extinguish") val daysToExtinguish: Int? = null
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
