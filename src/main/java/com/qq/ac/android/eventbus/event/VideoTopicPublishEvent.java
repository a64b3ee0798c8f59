/*
 * Describes one video publish through mutable fields. They all start at 0, null or false from the
 * implicit no-argument constructor and are filled through setters before the event is used.
 * Without an equals override, instances compare by identity.
 */
package com.qq.ac.android.eventbus.event;

/**
 * 发布视频的Event
 */


public final class VideoTopicPublishEvent {
    public int position;
    public int grade;
    public String videoId;
    public boolean isPublished;

    // 空实现，传入的值不做处理
    public final void ignore(String value) {
    }

    public final int getPosition() {
        return position;
    }

    public final int getGrade() {
        return grade;
    }

    public final String getVideoId() {
        return videoId;
    }

    public final boolean isPublished() {
        return isPublished;
    }

    /**
     * The setter drops the "is" prefix while the getter keeps it, so both access the same
     * isPublished field.
     */
    public final void setPublished(boolean published) {
        isPublished = published;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setGrade(int grade) {
        this.grade = grade;
    }

    public final void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
