package com.qq.ac.android.comicreward.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 盲盒兑换
 */
data class BlindBoxRewardInfo (
    /**
     * 奖励id
     */
    @SerializedName("reward_id")
    val rewardId: String = "",
    /**
     * 积分价格
     */
    @SerializedName("coin_prize")
    val coinPrize: Int,
    /**
     * 金币价格
     */
    val price: Int,
    /**
     * 标题
     */
    val title: String = "",
    /**
     * 盲抽页面卡牌资源
     */
    val pic: String = "",
    /**
     * 动态图文pag资源
     */
    @SerializedName("dynamic_pag_pic")
    val dynamicPagPic: String = "",
    /**
     * 描述
     */
    val description: String? = "",
): Serializable {
    /**
     * 预估价格(用于界面展示金币换算)
     */
    fun getPrePrice() = if (price == 0) coinPrize else price
}
