package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * Class: 卡片信息
 */
data class TUICardInfo(
    @SerializedName("hasCard")
    val hasCard: Boolean,

    @SerializedName("hasNewCard")
    val hasNewCard: Boolean,

    @SerializedName("drawCardTimes")
    val drawCardTimes: Int,

    @SerializedName("action")
    val action: ViewAction?
)
