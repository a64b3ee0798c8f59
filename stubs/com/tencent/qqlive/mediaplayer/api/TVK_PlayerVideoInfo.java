// Stand-in for the video player SDK's video info (outside code, not served): which video opens
// (vid and cid), whether it is charged and its play type.
package com.tencent.qqlive.mediaplayer.api;

public class TVK_PlayerVideoInfo {
    private String vid;
    private String cid;
    private boolean needCharge;
    private int playType;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setNeedCharge(boolean needCharge) {
        this.needCharge = needCharge;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }
}
