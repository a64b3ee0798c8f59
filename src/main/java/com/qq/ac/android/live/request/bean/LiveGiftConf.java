package com.qq.ac.android.live.request.bean;

/**
 * One gift's look in the reward dialog, from getGiftConf: its background colours, description,
 * icon and the page its link opens.
 */
public final class LiveGiftConf {
    private long giftId;
    private String bgColorLeft;
    private String bgColorRight;
    private String description;
    private String icon;
    private String url;

    public final long getGiftId() {
        return giftId;
    }

    public final String getBgColorLeft() {
        return bgColorLeft;
    }

    public final String getBgColorRight() {
        return bgColorRight;
    }

    public final String getDescription() {
        return description;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getUrl() {
        return url;
    }
}
