package com.tencent.qqlive.playerinterface;

/**
 * Stand-in for the player ad SDK's HLS ad slot (outside SDK, not served): the start and length (in
 * milliseconds) and the ids the ad player hands to the ad SDK.
 */
public class QAdHLSItem {
    private long startTime;
    private long duration;
    private String cid;
    private String vid;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
