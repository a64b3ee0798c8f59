/*
 * Carries a comic's reward list, top ranking, tab icon, rank description and rule URL, read by
 * Gson from snake_case keys.
 */
package com.qq.ac.android.comicreward.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Empty-string defaults apply only to Kotlin constructor calls; Gson can build this class without
 * its constructor, so missing keys may leave these fields null.
 */
data class ComicReward(
    @SerializedName("reward_list")
    val rewardList: List<RewardItem>?,
    @SerializedName("tab_icon")
    val tabIcon: String = "",
    @SerializedName("top_rank_list")
    val topRankList: List<TopRankItem>?,
    @SerializedName("user_rank_description")
    val userRankDescription: String = "",
    @SerializedName("rule_url")
    val ruleUrl: String = ""
):Serializable
