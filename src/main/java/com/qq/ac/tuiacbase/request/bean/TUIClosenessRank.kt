/*
 * Adds local state to a parsed closeness entry: type flags empty slots, and rank is mutable.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

/**
 * 亲密榜基础信息
 */
data class TUIClosenessRank (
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
){
    //1-空位
    var type = 2
    /**
     * Body properties such as this one are left out of equals, hashCode and copy.
     */
    var rank: Int = 0
    /**
     * Yields an empty string when level is null or its pic is null.
     */
    val levePic: String get() {
        return level?.pic ?: ""
    }

    /**
     * Only 1 gives true, so the default type of 2 means a filled slot.
     */
    fun isEmptyType():Boolean{
        return type == 1
    }
}
