package com.qq.e.tg.tangram;

import android.content.Context;

/**
 * Stand-in for the ad SDK's web ad manager (outside SDK, not served). No ad network runs here, so
 * a start never completes and the listener is not called.
 */
public final class TangramAdManager {
    private static final TangramAdManager INSTANCE = new TangramAdManager();

    private TangramAdManager() {
    }

    public static TangramAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, TangramManagerListener listener) {
    }
}
