package com.tencent.paysdk.log;

import com.tencent.paysdk.AuthSDK;

/**
 * Stand-in for the video payment SDK's internal logger (outside code, not served by any
 * registry): hands each line to the log hook the host gave AuthSDK, if any.
 */
public final class VipAuthSDKLog {
    private VipAuthSDKLog() {
    }

    private static IAuthSDKLogApi hook() {
        try {
            return AuthSDK.get().implLog();
        } catch (IllegalStateException notInitialised) {
            return null;
        }
    }

    public static void i(String tag, String msg) {
        IAuthSDKLogApi log = hook();
        if (log != null) log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        IAuthSDKLogApi log = hook();
        if (log != null) log.e(tag, msg);
    }
}
