package com.qq.ac.android.lorderio.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

/**
 * 粉丝集能任务
 *
 * 字段映射（后端 → Kotlin）：
 * - task_id       → taskId      任务ID
 * - type          → type        任务类型（1=每日签到 2=阅读 3=送礼 4=月票）
 * - name          → name        任务名称
 * - description   → description 任务说明（可空）
 * - energy_reward → energyReward 完成后可获得的粉丝集能点数
 * - state         → state       任务完成状态（2=已完成）
 * - action        → action      任务跳转/触发动作
 * - extra         → extra       任务附加信息
 */
data class LordeRioTask(
    @SerializedName("task_id")
    val taskId: Int = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("energy_reward")
    val energyReward: Int = 0,
    @SerializedName("state")
    val state: Int = 0,
    @SerializedName("action")
    val action: ViewAction? = null,
    @SerializedName("extra")
    val extra: TaskExtra? = null
) : Serializable {

    /**
     * 是否已完成（state=2 已完成，其他均视为未完成）
     */
    fun isCompleted(): Boolean = state == 2

    /**
     * 是否是每日签到类型（type=1）
     */
    fun isDailyCheckIn(): Boolean = type == TYPE_DAILY_CHECK_IN

    /**
     * Type codes mirror the backend type field. Every constructor parameter has a default, so a
     * field missing from the JSON keeps its default. A missing type is therefore 0 and matches
     * none of these codes.
     */
    companion object {
        /**
         * Fixed so serialized tasks stay readable across compatible field changes.
         */
        private const val serialVersionUID = 1L

        /**
         * 任务类型：每日签到
         */
        const val TYPE_DAILY_CHECK_IN = 1

        /**
         * 任务类型：阅读漫画
         */
        const val TYPE_READ_COMIC = 2

        /**
         * 任务类型：送礼物
         */
        const val TYPE_SEND_GIFT = 3

        /**
         * 任务类型：送月票
         */
        const val TYPE_SEND_TICKET = 4
    }
}
