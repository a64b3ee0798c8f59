package com.youzan.androidsdk;

import android.content.Context;

import com.youzan.androidsdkx5.YouZanSDKX5Adapter;

/**
 * Stand-in for the shop SDK's entry (outside SDK, no registry serves it). No shop service is
 * reached here: init marks the SDK ready, sync keeps the signed-in shop token and userLogout drops
 * it.
 */
public final class YouzanSDK {
    private static boolean ready;
    private static YouzanToken token;

    private YouzanSDK() {
    }

    public static void init(Context context, String clientId, YouZanSDKX5Adapter adapter) {
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void sync(Context context, YouzanToken youzanToken) {
        token = youzanToken;
    }

    public static void userLogout(Context context) {
        token = null;
    }
}
