package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TUIClosenessRankData(
    @SerializedName("rank")
    val totalRanks: List<TUIClosenessRank>?,
    @SerializedName("rank_desc")
    val rankDesc: String?,
    @SerializedName("week_rank")
    val weekRanks: List<TUIClosenessRank>?,
    @SerializedName("week_rank_desc")
    val weekRankDesc: String?,
    @SerializedName("all_character_day_rank")
    val characterRank: List<TUIChatCharacterRank>?,
    @SerializedName("all_character_day_rank_desc")
    val allCharacterDayRankDesc: String?,
    @SerializedName("user_info")
    val chatUserRankData: TUIChatUserRankData?,
    @SerializedName("closeness_rank_url")
    val closenessRankUrl: String?,
)
