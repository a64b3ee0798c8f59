package com.tencent.ilivesdk.changevideorateservice_interface.model;

/** Stand-in for the live SDK's pushed picture quality (outside SDK, not served): the anchor's highest level now. */
public class VideoRatePushData {
    public int rawLevel;
}
