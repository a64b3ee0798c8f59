/*
 * Carries one ranking entry parsed by Gson, where score is a non-null Int and all other fields are
 * nullable.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TUIChatUserClosenessRank (
    @SerializedName("uid")
    val uid: String?,
    @SerializedName("score")
    val score: Int,
    @SerializedName("level")
    val level: TUIChatLevelData?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("nickname")
    val nickname: String?
)
