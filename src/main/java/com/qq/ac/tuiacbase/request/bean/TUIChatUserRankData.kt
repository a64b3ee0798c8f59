/*
 * Maps one rank entry from JSON via Gson, renaming rank_no to rank and week_rank_no to weekRank.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

/**
 * The four Int fields are non-nullable, while the text fields and level are nullable.
 */
data class TUIChatUserRankData (
    @SerializedName("uin")
    val uin:String?,
    @SerializedName("avatar")
    val avatar:String?,
    @SerializedName("nickname")
    val nickname:String?,
    @SerializedName("closeness")
    val closeness:Int,
    @SerializedName("week_closeness")
    val weekCloseness:Int,
    @SerializedName("rank_no")
    val rank:Int,
    @SerializedName("week_rank_no")
    val weekRank:Int,
    @SerializedName("level")
    val level:TUIChatLevelData?,
)
