package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

/**
 * 打赏信息
 */
data class ComicRewardInfo(
        @SerializedName("comic_id")
        var comicId: Long?,
        @SerializedName("cover_v_url")
        var coverVUrl: String?,
        @SerializedName("comic_title")
        var comicTitle: String?,
        @SerializedName("reward_id")
        var rewardId: Long?,
        @SerializedName("reward_name")
        var rewardName: String?,
        @SerializedName("from_uin")
        var fromUin: Long?,
        @SerializedName("user_nickname")
        var userNickname: String?,
        @SerializedName("user_avatar")
        var userAvatar: String?,
        @SerializedName("level")
        var level: Int?,
        @SerializedName("prize_id")
        var prizeId: Long?
)
