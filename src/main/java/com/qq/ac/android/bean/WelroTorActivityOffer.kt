package com.qq.ac.android.bean

import java.io.Serializable
import java.math.BigDecimal

/**
 * 活动报价：从 WelroTorActivityInfo 精确匹配 (groupId, days) 得到的促销档。
 *
 * [amount] 元制字符串("5.00")，[amountFen] 换算分；[toOrderExt] 拼
 * {"activityId":<activityId>} 作为购买方案的 ext。
 */
data class WelroTorActivityOffer(
    val activityId: Long,
    val groupId: String,
    val days: Int,
    val title: String,
    val amount: String,
) : Serializable {
    /**
     * Yuan to fen: "5.00" gives 500 and "12.5" gives 1250.
     */
    fun amountFen(): Int = BigDecimal(amount).movePointRight(2).toInt()

    fun toOrderExt(): String = "{\"activityId\":$activityId}"
}
