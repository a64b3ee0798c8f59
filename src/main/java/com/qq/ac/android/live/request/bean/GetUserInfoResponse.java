package com.qq.ac.android.live.request.bean;

/**
 * The viewer's standing in a room from getUserInfo: fan-club level and grade, the club's name,
 * colour and tips, whether the viewer follows the anchor, and the colourful barrage style.
 */
public final class GetUserInfoResponse {
    private int fansLevel;
    private int fanGrade;
    private String lordeRioTips;
    private String clubColor;
    private String clubName;
    private boolean followAnchor;
    private String colorfulBarrage;

    public final int getFansLevel() {
        return fansLevel;
    }

    public final int getFanGrade() {
        return fanGrade;
    }

    public final String getLordeRioTips() {
        return lordeRioTips;
    }

    public final String getClubColor() {
        return clubColor;
    }

    public final String getClubName() {
        return clubName;
    }

    public final boolean isFollowAnchor() {
        return followAnchor;
    }

    public final String colorfulBarrage() {
        return colorfulBarrage;
    }
}
