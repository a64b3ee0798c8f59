package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 活动信息解析结果（activity_id + gears[]）。
 *
 * [findOffer] 按 (groupId, days) 查找档位，activityId>0 且该档合法时才返 offer；找不到 / 字段越界 / activityId 非法时都返 null。
 */
data class WelroTorActivityInfo(
    @SerializedName("activity_id") val activityId: Long?,
    @SerializedName("gears") val gears: List<WelroTorActivityGear>?,
) : Serializable {

    fun findOffer(groupId: String, days: Int): WelroTorActivityOffer? {
        val aid = activityId ?: return null
        if (aid <= 0) return null
        // The first gear matching both keys wins; if it is invalid, later duplicates are not
        // tried.
        return gears?.firstOrNull { it.groupId == groupId && it.days == days }
            ?.toOffer(aid)
    }
}
