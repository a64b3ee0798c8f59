package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.plugin.PM;

/**
 * Stand-in for the ad SDK's manager (outside SDK, not served). No ad network runs here: it never
 * becomes initialized and has no plugin manager.
 */
public final class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        return false;
    }

    public PM getPM() {
        return null;
    }
}
