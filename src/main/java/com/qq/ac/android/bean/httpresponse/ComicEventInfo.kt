/*
 * Holds the event response's two optional modules, daily tasks and card game, mapped from
 * snake_case keys.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

data class ComicEventInfo(
        @SerializedName("task_center_module")
        val taskCenterModule: TaskCenterModule?,//每日任务
        @SerializedName("card_game_module")
        val cardGameModule: CardGameModule?//二次元小镇
)
