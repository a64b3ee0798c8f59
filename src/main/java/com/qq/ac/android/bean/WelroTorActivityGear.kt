/*
 * Turns one parsed gear entry into an activity offer, requiring every field present, non-blank,
 * with positive days and a well-formed price.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 活动档位，对应 gears[] 单项。
 *
 * 字段齐全、天数大于 0 且价格格式合法时才由 [toOffer] 产出 [WelroTorActivityOffer]，否则返 null。
 */
data class WelroTorActivityGear(
    @SerializedName("group_id") val groupId: String?,
    @SerializedName("days") val days: Int?,
    @SerializedName("price") val price: String?,
    @SerializedName("title") val title: String?,
) : Serializable {

    fun toOffer(activityId: Long): WelroTorActivityOffer? {
        // Any missing field returns null instead of a partial offer.
        val gid = groupId ?: return null
        val d = days ?: return null
        val p = price ?: return null
        val t = title ?: return null
        if (gid.isEmpty() || d <= 0 || p.isEmpty() || t.isEmpty()) return null
        // The price must be whole yuan with at most two decimals. "5" and "5.00" pass, while
        // "5.005" and "-5" return null.
        if (!PRICE_REGEX.matches(p)) return null
        return WelroTorActivityOffer(
            activityId = activityId,
            groupId = gid,
            days = d,
            title = t,
            amount = p,
        )
    }

    private companion object {
        // 元制价格：整数部分 + 可选的 1~2 位小数
        val PRICE_REGEX = Regex("^\\d+(\\.\\d{1,2})?$")
    }
}
