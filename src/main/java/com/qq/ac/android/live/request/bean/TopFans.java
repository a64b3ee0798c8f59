package com.qq.ac.android.live.request.bean;

/**
 * One of a room's top fans (getTopFans, and the room's top-fan push): the fan's ids, avatar and
 * rank.
 */
public final class TopFans {
    private long businessUin;
    private long uid;
    private String avatarUrl;
    private int rank;

    public final long getBusinessUin() {
        return businessUin;
    }

    public final long getUid() {
        return uid;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final int getRank() {
        return rank;
    }
}
