package com.qq.ac.android.qqmini

/**
 * 点击了小游戏
 * @param gameId 游戏id(appid)
 */
data class MiniGameClickEvent(
    val gameId: String
)
