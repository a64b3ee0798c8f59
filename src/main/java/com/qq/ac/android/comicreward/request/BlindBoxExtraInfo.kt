package com.qq.ac.android.comicreward.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 奖励信息
 */
data class BlindBoxExtraInfo(
    /**
     * 1次盲抽抽卡动画资源
     */
    @SerializedName("open_pag_pic")
    val openPagPic: String = "",
    /**
     * 10抽抽卡动画资源
     */
    @SerializedName("ten_open_pag_pic")
    val tenOpenPagPic: String = "",
    /**
     * 相当于9.9折的价格
     */
    @SerializedName("ten_times_price")
    val tenTimesPrice: Int,
    /**
     * 描述信息
     */
    val description: String = "",
    /**
     * 卡牌列表
     */
    @SerializedName("reward_list")
    val rewardList: List<BlindBoxRewardInfo>?,
    /**
     * 盲抽页头部banner
     */
    @SerializedName("reward_view_pic")
    val rewardViewPic: String = "",
): Serializable
