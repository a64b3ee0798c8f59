package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the X5 web view's cookie sync (outside SDK, not served): a sync writes the cookie
 * store out.
 */
public final class CookieSyncManager {
    private static volatile CookieSyncManager instance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    public static CookieSyncManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CookieSyncManager.createInstance() was not called");
        }
        return instance;
    }

    public void sync() {
        CookieManager.getInstance().flush();
    }
}
