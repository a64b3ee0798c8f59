/*
 * Describes one episode in a video set: its ids, sequence number and labels, title, playing flag,
 * start and skip-end positions, and two integer codes. It is a plain holder of getters and
 * setters. isVipVideo and isPayWelroTorVideo derive booleans from videoTag and payType without
 * storing them.
 */
package com.tencent.liteav.play.superplayer.bean;

public class TCVideoSetInfo {
    private int videoTag;
    private String mVideoId;
    private String mVideoNo;
    private String mVideoNoDesc;
    private String mVideoDesc;
    private String mSetTitle;
    /**
     * A new instance is not playing, has zero positions and payType 0, so it reports neither paid
     * nor VIP until setters run.
     */
    private boolean isPlaying = false;
    private long startPosition = 0;
    private long skipEnd = 0;
    private String mAnimationId;
    private int payType = 0;
    private boolean isOpenWelroTor = false;

    public String getAnimationId() {
        return mAnimationId;
    }

    public String getSetTitle() {
        return mSetTitle;
    }

    public long getSkipEnd() {
        return skipEnd;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public String getVideoDesc() {
        return mVideoDesc;
    }

    public String getVideoId() {
        return mVideoId;
    }

    /**
     * The getter and setter names differ from the field names: getVideoSeqNo and setVideoSeqNo
     * both use mVideoNo, and the ...Desc pair uses mVideoNoDesc.
     */
    public String getVideoSeqNo() {
        return mVideoNo;
    }

    public String getVideoSeqNoDesc() {
        return mVideoNoDesc;
    }

    public int getVideoTag() {
        return videoTag;
    }

    /**
     * This flag is stored apart from payType; neither setter changes the other.
     */
    public boolean isOpenWelroTor() {
        return isOpenWelroTor;
    }

    /**
     * Only payType 2 counts as a paid WelroTor video; the default 0 does not.
     */
    public boolean isPayWelroTorVideo() {
        return payType == 2;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Only videoTag 2 counts as VIP: tag 0, the default, or any other value gives false.
     */
    public boolean isVipVideo() {
        return videoTag == 2;
    }

    public void setAnimationId(String mAnimationId) {
        this.mAnimationId = mAnimationId;
    }

    public void setOpenWelroTor(boolean openWelroTor) {
        isOpenWelroTor = openWelroTor;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setSetTitle(String mSetTitle) {
        this.mSetTitle = mSetTitle;
    }

    public void setSkipEnd(long skipEnd) {
        this.skipEnd = skipEnd;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    public void setVideoDesc(String mVideoDesc) {
        this.mVideoDesc = mVideoDesc;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public void setVideoSeqNo(String videoSeqNo) {
        this.mVideoNo = videoSeqNo;
    }

    public void setVideoSeqNoDesc(String videoSeqNoDesc) {
        this.mVideoNoDesc = videoSeqNoDesc;
    }

    public void setVideoTag(int videoTag) {
        this.videoTag = videoTag;
    }
}
