/*
 * Holds qqSize, penguinGirlSize and bigPng values for each display context.
 */
package com.qq.emoji.bean

enum class EmotionSize(val qqSize: Int, val penguinGirlSize: Int, val bigPng: Int) {
    INPUT(24, 36, 48),
    CONTENT(24, 30, 48),
    COMMENT(22, 28, 44),
    COMMENT_REPLY(12, 12, 24),
    VIDEO_DANMU(22, 22, 44)
}
