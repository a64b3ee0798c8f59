/*
 * Holds two emoticon sizes per display context, one for the QQ set and one for the penguin-girl
 * set; ContentSize links each of its constants to the one with the same name.
 */
package com.qq.ac.android.community.emotion.data;

public enum EmotionSize {
    INPUT(24, 36),
    CONTENT(24, 30),
    COMMENT(22, 28),
    COMMENT_REPLY(12, 12),
    VIDEO_DANMU(22, 22);

    /**
     * QQ大小
     */
    private final int qqSize;
    /**
     * 企鹅妹大小
     */
    private final int penguinGirlSize;

    EmotionSize(int qqSize, int penguinGirlSize) {
        this.qqSize = qqSize;
        this.penguinGirlSize = penguinGirlSize;
    }

    public final int getPenguinGirlSize() {
        return penguinGirlSize;
    }

    public final int getQqSize() {
        return qqSize;
    }
}
