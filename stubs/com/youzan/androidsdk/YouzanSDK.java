package com.youzan.androidsdk;

import android.content.Context;

/**
 * Stand-in for the Youzan shop SDK, which no registry serves. The shop SDK is never set up here, so
 * it is never ready and logging out has nothing to clear.
 */
public final class YouzanSDK {

    private YouzanSDK() {
    }

    public static boolean isReady() {
        return false;
    }

    public static void userLogout(Context context) {
    }
}
