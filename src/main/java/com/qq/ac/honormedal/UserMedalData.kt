package com.qq.ac.honormedal

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

/**
 * 用户勋章弹窗数据
 */
data class UserMedalData constructor(
    @SerializedName("min_medal_create_time")
    val minMedalCreateTime: Long,
    @SerializedName("current_time")
    val currentTime: Long,
    @SerializedName("medal_list")
    val medalList: ArrayList<UserMedalListItemData>?,
    val action: ViewAction?,
    val button: String?,
    val description: String?
): Serializable {
}
