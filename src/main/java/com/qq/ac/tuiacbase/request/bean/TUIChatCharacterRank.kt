/*
 * Gson-mapped score entry for a chat character ranking; type and rank sit outside the constructor,
 * so equals, hashCode and copy ignore them.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TUIChatCharacterRank(
    @SerializedName("character_id")
    val characterId: String?,
    @SerializedName("score")
    val score: Int,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("name")
    val name: String?,
) {
    // 1 为空行   2 为普通行
    var type: Int = 2
    var rank: Int = 0

    fun isEmptyType(): Boolean {
        return type == 1
    }

    fun isNormalType(): Boolean {
        return 2 == type
    }
}
