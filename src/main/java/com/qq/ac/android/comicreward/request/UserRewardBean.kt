/*
 * Carries the pre-buy response: the user's account info and the reward items, either possibly
 * null.
 */
package com.qq.ac.android.comicreward.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserRewardBean(
    @SerializedName("user_info")
    val userInfo: AccountInfo?, // 用户账户信息
    @SerializedName("reward_list")
    val rewardList: List<RewardItem>?,// 投票奖励内容
) : Serializable
