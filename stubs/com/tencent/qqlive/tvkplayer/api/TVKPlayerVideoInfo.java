/*
 * Stand-in for the video player SDK's video description (not served by any registry; the player
 * is a host that is not rebuilt): it keeps the video id, collection id, play type, charge flag and
 * report properties that the app hands to the player.
 */
package com.tencent.qqlive.tvkplayer.api;

public class TVKPlayerVideoInfo {
    private int playType;
    private String vid;
    private String cid;
    private boolean needCharge;
    private TVKProperties reportInfoProperties;

    public TVKPlayerVideoInfo() {
    }

    public TVKPlayerVideoInfo(int playType, String vid, String cid) {
        this.playType = playType;
        this.vid = vid;
        this.cid = cid;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isNeedCharge() {
        return needCharge;
    }

    public void setNeedCharge(boolean needCharge) {
        this.needCharge = needCharge;
    }

    public TVKProperties getReportInfoProperties() {
        return reportInfoProperties;
    }

    public void setReportInfoProperties(TVKProperties reportInfoProperties) {
        this.reportInfoProperties = reportInfoProperties;
    }
}
