/*
 * Static holder for the application context, package name and log directory, filled once by init.
 * init then seeds EventConMeta with the app, user, version and build ids.
 */
package com.tencent.eventcon.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class EventConConfig {
    private static final String TAG = "EventConConfig";
    private static Context appContext;
    private static String packageName = "unknown";
    /**
     * Defaults to the external storage root followed by the EventCon folder, unless init receives
     * a non-null base directory.
     */
    private static String logBaseDir = Environment.getExternalStorageDirectory() + File.separator + EventCon.TAG;

    public static final String constPageBackground = "_background_";

    public static Context getContext() {
        return appContext;
    }

    public static String getPackageName() {
        return packageName;
    }

    /**
     * E.g. a base of /sdcard/EventCon and package com.example.app give
     * /sdcard/EventCon/com.example.app.
     */
    public static String getEventDir() {
        return logBaseDir + File.separator + packageName;
    }

    public static void init(Context context, IEventConConfig config) {
        // A missing context, config or app id aborts with an exception before any static state
        // changes.
        if (context == null || config == null || config.getAppId() == null) {
            throw new RuntimeException("EventCon init初始化参数错误！");
        }
        appContext = context;
        packageName = context.getPackageName();
        if (config.getLogBaseDir() != null) {
            logBaseDir = config.getLogBaseDir();
        }

        EventConMeta.getInstance().init(config.getAppId(), config.getUserId(),
                config.getVersion(), config.getBuildId());
    }

    private EventConConfig() {
    }
}
