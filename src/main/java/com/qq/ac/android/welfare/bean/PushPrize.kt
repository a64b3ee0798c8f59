package com.qq.ac.android.welfare.bean

import com.google.gson.annotations.SerializedName

/**
 * received defaults to 1, so a missing field reads as not collected.
 */
data class PushPrize(
    @SerializedName("received")
    var received: Int = 1,
    @SerializedName("vanish_time")
    var vanishTime: Int = 0,
    @SerializedName("prize_config")
    var prizeConfig: PrizeConfig? = null
) {
    // received == 2 means the prize has already been collected
    val hasGetWelfare: Boolean
        get() = received == 2
}
