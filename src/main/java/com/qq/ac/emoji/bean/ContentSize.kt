/*
 * Pairs each display context with its text size and the EmotionSize entry of the same name.
 */
package com.qq.ac.emoji.bean

enum class ContentSize(
        val textSize: Int,
        val emotionSize: EmotionSize
) {
    INPUT(16, EmotionSize.INPUT),
    CONTENT(16, EmotionSize.CONTENT),
    COMMENT(14, EmotionSize.COMMENT),
    COMMENT_REPLY(12, EmotionSize.COMMENT_REPLY),
    VIDEO_DANMU(15, EmotionSize.VIDEO_DANMU)
}
