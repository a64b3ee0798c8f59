/*
 * Describes one tag for JSON parsing with Gson: the keys in SerializedName map the snake_case
 * fields onto these properties, and the others match by name. Beside its ids, text, counts,
 * recent-topic times, button and the fan medal, comment rank and fan club entries, the class gives
 * two helpers that read the parsed values.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.LordeRioEntry
import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class BaseInfo(
    // 标签id
    @SerializedName("tag_id")
    var tagId: String,
    // 标签类型
    @SerializedName("tag_type")
    var tagType: Int,
    // 标签目标
    @SerializedName("target_id")
    var targetId: String,
    // 标签名称
    var title: String,
    // 标签描述
    var description: String?,
    // 标签图片
    var pic: String?,
    // 标签icon
    var icon: String?,
    // 标签话题数
    @SerializedName("topic_count")
    var topicCount: Int?,
    // 标签用户数
    @SerializedName("user_count")
    var userCount: Int?,
    // 标签话题数文本
    @SerializedName("topic_count_text")
    var topicCountText: String?,
    // 标签用户数文本
    @SerializedName("user_count_text")
    var userCountText: String?,
    // 近期用户
    @SerializedName("recent_users")
    var recentUsers: List<TagUser>,
    @SerializedName("recent_new_topic_time")
    var recentNewTopicTime: Long?,
    @SerializedName("recent_recommend_topic_time")
    var recentRecommendTopicTime: Long?,
    @SerializedName("recent_notice_topic_time")
    var recentNoticeTopicTime: Long?,
    @SerializedName("button_text")
    var buttonText: String?,
    @SerializedName("button_action")
    var buttonAction: ViewAction?,
    @SerializedName("iron_fans_info")
    var fansMedalInfo: FansMedalInfo?,
    @SerializedName("hot_comment_rank_info")
    var commentRankInfo: HotCommentRankInfo?,
    @SerializedName("fan_club_entry")
    var lordeRioEntry: LordeRioEntry? = null
) {
    /**
     * Hands back the same object held in commentRankInfo, or null when the JSON had no
     * hot_comment_rank_info.
     */
    fun getHotCommentRankInfo(): HotCommentRankInfo?{
        return commentRankInfo
    }

    /**
     * Builds a new list of avatars in the order of recentUsers. A missing avatar becomes an empty
     * string, so the list is always as long as recentUsers: users with avatars a, null, c give [a,
     * "", c], and no users give an empty list.
     */
    fun getRecentUserHead(): List<String> {
        val list = ArrayList<String>()
        for (tUser in recentUsers) {
            list.add(tUser.avatar ?: "")
        }
        return list
    }
}
