package com.tencent.falco.utils;

/**
 * Stand-in for the live SDK's client-type helper (outside SDK, not served): the app id that a
 * client type reports under. No file gives the SDK's table of apps, so a client type is its own id.
 */
public class LiveClientTypeUtil {
    public static String getAppIdFromClientType(int clientType) {
        return String.valueOf(clientType);
    }
}
