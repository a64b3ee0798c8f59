package com.tencent.qqlive.playerinterface;

/**
 * Stand-in for the player ad SDK's ad video item (outside SDK, not served): the values the ad
 * player reads from each item the ad SDK hands over.
 */
public class QAdVideoItem {
    private String cid;
    private String vid;
    private long duration;
    private String encodeFormat;
    private String cachePath;
    private int fileSize;
    private String playUrl;
    private boolean cached;
    private String playId;
    private String definition;

    public String getCid() {
        return cid;
    }

    public String getVid() {
        return vid;
    }

    public long getDuration() {
        return duration;
    }

    public String getEncodeFormat() {
        return encodeFormat;
    }

    public String getCachePath() {
        return cachePath;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public boolean isCached() {
        return cached;
    }

    public String getPlayId() {
        return playId;
    }

    public String getDefinition() {
        return definition;
    }
}
