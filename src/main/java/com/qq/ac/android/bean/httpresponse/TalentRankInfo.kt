/*
 * Describes the active-user ranking block shown as a list item: an entrance state code, its label
 * text and the ranked users.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.ListItem

/**
 * 活跃榜单信息
 */
data class TalentRankInfo(
        @SerializedName("talent_ranking_entrance")
        var talentRankingEntrance: Int,//活跃榜全部前往入口
        @SerializedName("talent_ranking_entrance_text")
        var talentRankingEntranceText: String?,
        @SerializedName("talent_ranking_users")
        var talentRankingUsers: List<TalentRankingUser>? //活跃榜单列表
): ListItem() {
    /**
     * Only an entrance value of 2 counts as unlocked.
     */
    val isTalentRankingEntranceUnLock:Boolean //活跃榜是否解锁
        get() = talentRankingEntrance == 2
}
