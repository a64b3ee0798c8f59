package com.tencent.intervideo.nowproxy;

/**
 * Stand-in for the live-room proxy SDK's start data (outside SDK, not served): the host's source
 * version and its app id with the SDK.
 */
public class InitData {
    public String mSourceVersion;
    public String mAppID;
}
