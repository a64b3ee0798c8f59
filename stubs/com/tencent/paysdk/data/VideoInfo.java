package com.tencent.paysdk.data;

/**
 * Stand-in for the video payment SDK's description of the playing video: its ids, title and
 * preview time.
 */
public class VideoInfo {
    private String vid;
    private String cid;
    private String lid;
    private String title;
    private Long preTime;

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

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getPreTime() {
        return preTime;
    }

    public void setPreTime(Long preTime) {
        this.preTime = preTime;
    }
}
