/*
 * Describes one topic publish. isPrivate is fixed at construction and shareToFeed is chosen there.
 * draft, pending and content start as false, false and null until their setters fill them. There
 * is no equals override, so two events are equal only when they are the same object.
 */
package com.qq.ac.android.eventbus.event;

/**
 * 发布帖子的Event
 */


public final class TopicPublishEvent {
    public boolean draft;
    public boolean pending;
    public String content;
    public boolean shareToFeed;
    public final boolean isPrivate;

    // shareToFeed 默认为 true
    public TopicPublishEvent(boolean isPrivate) {
        this(isPrivate, true);
    }

    /**
     * isPrivate is final and set only here, so it cannot change after the event is posted.
     */
    public TopicPublishEvent(boolean isPrivate, boolean shareToFeed) {
        this.isPrivate = isPrivate;
        this.shareToFeed = shareToFeed;
    }

    public final String getContent() {
        return content;
    }

    public final boolean getDraft() {
        return draft;
    }

    public final boolean getPending() {
        return pending;
    }

    public final boolean getShareToFeed() {
        return shareToFeed;
    }

    public final boolean getIsPrivate() {
        return isPrivate;
    }

    public final void setDraft(boolean draft) {
        this.draft = draft;
    }

    public final void setPending(boolean pending) {
        this.pending = pending;
    }

    public final void setContent(String content) {
        this.content = content;
    }
}
