package com.qq.e.comm.managers.status;

/**
 * Stand-in for the ad SDK's version holder (outside SDK, not served): it names this stand-in.
 */
public final class SDKStatus {
    private SDKStatus() {
    }

    public static String getSDKVersion() {
        return "0";
    }
}
