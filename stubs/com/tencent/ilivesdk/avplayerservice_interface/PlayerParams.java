package com.tencent.ilivesdk.avplayerservice_interface;

/** Stand-in for the live SDK's player settings (outside SDK, not served): the stream address and its codec. */
public class PlayerParams {
    public String url;
    public int codecType;
}
