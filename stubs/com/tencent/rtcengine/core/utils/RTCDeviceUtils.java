package com.tencent.rtcengine.core.utils;

import android.content.Context;

/**
 * Stand-in for the real-time engine's device information (outside SDK, not served). Nothing in
 * the tree reads the engine's network state, so a network change is only logged.
 */
public final class RTCDeviceUtils {
    private RTCDeviceUtils() {
    }

    public static void onNetworkChange(Context context) {
        RTCLog.i("RTCDeviceUtils", "network changed");
    }
}
