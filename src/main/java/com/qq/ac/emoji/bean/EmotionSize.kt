/*
 * Holds three emotion sizes per display context; CONTENT differs from INPUT only in
 * penguinGirlSize, 30 instead of 36.
 */
package com.qq.ac.emoji.bean

enum class EmotionSize(
        //彩色表情大小
        val qqSize: Int,
        //企鹅娘表情大小
        val penguinGirlSize: Int,
        //大表情大小
        val bigPng: Int
) {
    INPUT(24, 36, 48),
    CONTENT(24, 30, 48),
    COMMENT(22, 28, 44),
    COMMENT_REPLY(12, 12, 24),
    VIDEO_DANMU(22, 22, 44)
}
