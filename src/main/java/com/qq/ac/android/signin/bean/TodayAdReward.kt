/*
 * Gson-mapped, serializable sign-in ad data whose helpers read the Android ad ID and find rewards
 * still unfinished, treating null fields as absent.
 */
package com.qq.ac.android.signin.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TodayAdReward(
    @SerializedName("gdt_ad")
    val gdtAd: GdtAd? = null,
    @SerializedName("rewards")
    val rewards: List<AdReward>? = null
) : Serializable {

    /** Android 端的广告 ID。 */
    fun adIdAndroid(): String? = gdtAd?.android?.adId

    /** 第一个未完成的奖励，没有则返回 null。 */
    fun firstUnfinished(): AdReward? = rewards?.firstOrNull { it.isUnfinished() }

    /**
     * False when rewards is null or empty.
     */
    fun hasUnfinished(): Boolean = rewards?.any { it.isUnfinished() } ?: false
}
