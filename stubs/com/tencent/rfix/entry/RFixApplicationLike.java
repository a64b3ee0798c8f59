package com.tencent.rfix.entry;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.tencent.rfix.loader.entity.RFixLoadResult;

/**
 * Stand-in for the hot-fix SDK's application-like delegate (the SDK is not served by any
 * registry): the real Application (RFixApplication) creates it by class name and hands on each
 * lifecycle call; the app's delegate overrides the ones it needs.
 */
public class RFixApplicationLike {

    private final Application application;
    private final RFixLoadResult loadResult;

    public RFixApplicationLike(Application application, RFixLoadResult loadResult) {
        this.application = application;
        this.loadResult = loadResult;
    }

    public Application getApplication() {
        return application;
    }

    /** The patch load result, or null when no patch was loaded. */
    public RFixLoadResult getLoadResult() {
        return loadResult;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onTerminate() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
