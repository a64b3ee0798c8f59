package com.qq.ac.honormedal

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 勋章列表项数据
 */
data class UserMedalListItemData constructor(
    @SerializedName("medal_id")
    val medalId: Int,
    val title: String?,
    val number: String?,
    val pic: String?
): Serializable {
}
