package com.tencent.ilivesdk.linkmicbizserviceinterface;

/** Stand-in for the live SDK's link-mic settings (outside SDK, not served): how streams mix, the media kind and how it plays. */
public class LinkMicConfig {
    public int mix_type;
    public int media_type;
    public int play_type;
}
