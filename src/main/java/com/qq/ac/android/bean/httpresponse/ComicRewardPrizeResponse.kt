package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

/**
 * 奖品列表、来源和等级
 */
data class ComicRewardPrizeResponse(
        val prizes: List<PrizeItem>?,
        @SerializedName("prize_from")
        val prizeFrom: String?,
        val level: Int?
)
