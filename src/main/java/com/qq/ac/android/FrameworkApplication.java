/*
 * Base application delegate that stores the platform Application and itself in static fields when
 * constructed, so other code reaches both through static getters; it also holds the process-wide
 * isDebug and isMainProcess flags.
 */
package com.qq.ac.android;

import android.app.Application;

import com.tencent.rfix.entry.RFixApplicationLike;
import com.tencent.rfix.loader.entity.RFixLoadResult;

public class FrameworkApplication extends RFixApplicationLike {
    public static boolean isDebug = false;
    private static Application realApplication;
    /**
     * Defaults to true until startup finds it is running in another process.
     */
    public static boolean isMainProcess = true;
    protected static RFixApplicationLike applicationLike;

    public FrameworkApplication(Application application, RFixLoadResult loadResult) {
        super(application, loadResult);
        realApplication = application;
        applicationLike = this;
    }

    public static Application getInstance() {
        return realApplication;
    }

    public static RFixApplicationLike getApplicationLike() {
        return applicationLike;
    }
}
