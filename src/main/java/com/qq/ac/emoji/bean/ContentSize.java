/*
 * Pairs each text context with a text size and the `EmotionSize` constant of the same name, so one
 * value picks both.
 */
package com.qq.ac.emoji.bean;

import org.jetbrains.annotations.NotNull;

public enum ContentSize {

    INPUT(16, EmotionSize.INPUT),
    CONTENT(16, EmotionSize.CONTENT),
    COMMENT(14, EmotionSize.COMMENT),
    COMMENT_REPLY(12, EmotionSize.COMMENT_REPLY),
    VIDEO_DANMU(15, EmotionSize.VIDEO_DANMU);

    /**
     * Text size as a plain number with no unit set here; for example, `COMMENT` gives 14 and
     * `VIDEO_DANMU` gives 15.
     */
    private final int textSize;

    @NotNull
    private final EmotionSize emotionSize;

    ContentSize(int textSize, EmotionSize emotionSize) {
        this.textSize = textSize;
        this.emotionSize = emotionSize;
    }

    @NotNull
    public final EmotionSize getEmotionSize() {
        return emotionSize;
    }

    public final int getTextSize() {
        return textSize;
    }
}
