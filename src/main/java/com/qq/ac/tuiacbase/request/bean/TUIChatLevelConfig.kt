/*
 * Gson-mapped level table; TUIChatGiftData's helpers use currentLevel as a zero-based index into
 * levels.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TUIChatLevelConfig(
    @SerializedName("levels")
    val levels: List<TUIChatLevelData>?,
    @SerializedName("current_level")
    val currentLevel: Int,
    @SerializedName("current_level_name")
    val currentLevelName: String?
)
