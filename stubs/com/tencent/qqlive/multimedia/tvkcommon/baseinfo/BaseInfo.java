// Stand-in for the video player SDK's base info (outside code, not served): no host platform id is
// given to the player here, so the platform is "".
package com.tencent.qqlive.multimedia.tvkcommon.baseinfo;

public final class BaseInfo {
    private static final String PLATFORM = "";

    private BaseInfo() {
    }

    public static String getPlatform() {
        return PLATFORM;
    }
}
