package com.tencent.ilive.changevideoratecomponent_interface.model;

/** Stand-in for the live SDK's picture quality choice (outside SDK, not served): its level, wording, bit rate, stream address and codec, and whether it is chosen. */
public class VideoRateItemData {
    public int level;
    public String wording;
    public boolean selected;
    public int videoRate;
    public String videoRateStreamUrl;
    public int codecType;
}
