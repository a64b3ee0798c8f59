package com.qq.ac.android.view.activity.videodetail.pay.bean

import com.google.gson.annotations.SerializedName

/**
 * Whole-season purchase info parsed by Gson from snake_case keys; the title, cover, update and tip
 * texts are nullable, while plan is declared non-null.
 */
data class WholeBuyInf(
    val title: String?,
    @SerializedName(value = "cover_url")
    val coverUrl: String?,
    @SerializedName(value = "update_info")
    val updateInfo: String?,
    @SerializedName(value = "buy_tips")
    val buyTips: String?,
    val plan: Plan
)
