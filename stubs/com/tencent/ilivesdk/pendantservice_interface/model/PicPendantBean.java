package com.tencent.ilivesdk.pendantservice_interface.model;

/** Stand-in for the live SDK's picture pendant (outside SDK, not served): its id, picture, link, visibility, times, number and action limit. */
public class PicPendantBean {
    public long picPendantId;
    public String coverUrl;
    public String redirectUrl;
    public int visible;
    public long viewTime;
    public long startTs;
    public long endTs;
    public long serverTs;
    public int number;
    public int actionLimit;
}
