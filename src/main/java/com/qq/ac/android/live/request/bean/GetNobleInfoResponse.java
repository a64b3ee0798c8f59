package com.qq.ac.android.live.request.bean;

/**
 * The viewer's noble rank from getNobelInfo: level and its name, the level's state, experience
 * (the viewer's and the level's) and the description text.
 */
public final class GetNobleInfoResponse {
    /** 2: the rank is in force (the state the noble service reads the level in). */
    public static final int LEVEL_STATE_EFFECTIVE = 2;

    private Integer levelState;
    private Integer level;
    private String levelName;
    private Integer levelExp;
    private Integer userExp;
    private String text;

    public final Integer getLevelState() {
        return levelState;
    }

    public final Integer getLevel() {
        return level;
    }

    public final String getLevelName() {
        return levelName;
    }

    public final Integer getLevelExp() {
        return levelExp;
    }

    public final Integer getUserExp() {
        return userExp;
    }

    public final String getText() {
        return text;
    }

    public final boolean isEffective() {
        return levelState != null && levelState == LEVEL_STATE_EFFECTIVE;
    }
}
