/*
 * Pairs each place where emotion text appears with a text size and the matching EmotionSize, so
 * one constant fixes both the font size and the emoticon sizes for that place.
 */
package com.qq.ac.android.community.emotion.data;

public enum ContentSize {
    INPUT(16, EmotionSize.INPUT),
    CONTENT(16, EmotionSize.CONTENT),
    COMMENT(14, EmotionSize.COMMENT),
    COMMENT_REPLY(12, EmotionSize.COMMENT_REPLY),
    VIDEO_DANMU(15, EmotionSize.VIDEO_DANMU);

    /**
     * 字体大小
     */
    private final int textSize;
    /**
     * 表情大小
     */
    private final EmotionSize emotionSize;

    ContentSize(int textSize, EmotionSize emotionSize) {
        this.textSize = textSize;
        this.emotionSize = emotionSize;
    }

    public final EmotionSize getEmotionSize() {
        return emotionSize;
    }

    public final int getTextSize() {
        return textSize;
    }
}
