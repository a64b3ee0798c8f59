package com.qq.ac.android.eventbus.event;

/**
 * Posted after a praise (like) of a topic or comment, so that lists showing it refresh its count.
 * Carries the target's id, its count and the kind of target (1 a topic, 2 a video comment).
 * Subscribers read the id as topicId, targetId or commentId, the count as goodCount or
 * praiseCount and the kind as type or praiseState.
 */
public final class PraiseRefreshEvent {
    private final String targetId;
    private final Integer goodCount;
    private final int type;

    public PraiseRefreshEvent(String targetId, Integer goodCount, int type) {
        this.targetId = targetId;
        this.goodCount = goodCount;
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTopicId() {
        return targetId;
    }

    public String getCommentId() {
        return targetId;
    }

    public Integer getGoodCount() {
        return goodCount;
    }

    public Integer getPraiseCount() {
        return goodCount;
    }

    public int getType() {
        return type;
    }

    public int getPraiseState() {
        return type;
    }

    @Override
    public String toString() {
        return "PraiseRefreshEvent(targetId=" + targetId + ", goodCount=" + goodCount + ", type=" + type + ")";
    }
}
