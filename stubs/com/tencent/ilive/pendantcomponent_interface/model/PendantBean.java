package com.tencent.ilive.pendantcomponent_interface.model;

/** Stand-in for the live SDK's pendant shown (outside SDK, not served): its kind, version, timing, slot, web page and picture. */
public class PendantBean {
    public long pendantType;
    public String pendantVersion;
    public long minUpdateDuration;
    public long maxUpdateDuration;
    public String meta;
    public int pendantVisible;
    public long pendantViewId;
    public String webPendantUrl;
    public String webPendantData;
    public long pendantPid;
    public String picPendantCoverUrl;
    public String picPendantRedirectUrl;
    public int picVisible;
    public long picShowTime;
    public long picStartTs;
    public long picEndTs;
    public long picServerTs;
    public int picShowNumber;
    public int picActionLimit;
}
