/*
 * Immutable event that carries a userId and whether that user is now followed (true) or not
 * (false).
 */
package com.qq.ac.android.live.eventbus;

/**
 * 关注/取关
 */
public final class FollowStateChangeEvent {

    public final String userId;
    public final boolean followed;

    public FollowStateChangeEvent(String userId, boolean followed) {
        this.userId = userId;
        this.followed = followed;
    }

    public final String getUserId() {
        return userId;
    }

    public final boolean getFollowed() {
        return followed;
    }
}
