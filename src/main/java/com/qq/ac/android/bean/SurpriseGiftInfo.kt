/*
 * Describes one gift entry that Gson reads from JSON using the SerializedName keys, and that is
 * shown as a ListItem.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * Every field is nullable, and giftId and remainSeconds can still be changed after parsing.
 */
data class SurpriseGiftInfo(
    // 后台定义的礼包编号
    @SerializedName("gift_id") var giftId: String?,
    // 礼包的描述
    val description: String?,
    // 礼包图片
    val pic: String?,
    // 剩余时间
    @SerializedName("remain_seconds") var remainSeconds: Int?,
    // 点击列表的操作
    val action: ViewAction?,
    // 礼包按钮
    @SerializedName("button_title") val buttonTitle: String?
) : ListItem()
