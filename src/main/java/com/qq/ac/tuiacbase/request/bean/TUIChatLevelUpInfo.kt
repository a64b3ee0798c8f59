/*
 * Gson-mapped before and after levels; a level-up is reported whenever newLevel is present,
 * whatever oldLevel holds.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TUIChatLevelUpInfo(
    @SerializedName("old_level")
    val oldLevel: TUIChatLevelData?,
    @SerializedName("new_level")
    val newLevel: TUIChatLevelData?,
) {
    fun checkUpLevel(): Boolean {
        return newLevel != null
    }
}
