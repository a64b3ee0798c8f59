// Stand-in for the privacy monitor SDK's entry point (outside code, not served): answers from the
// running Application; logs go to android.util.Log; no host executor is installed.
package com.tencent.qmethod.pandoraex.api;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class PandoraEx {
    private static final ILogger LOG = new ILogger() {
        @Override
        public void d(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        @Override
        public void i(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        @Override
        public void e(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }

        @Override
        public void d(String tag, String msg, Throwable tr) {
            Log.d(tag, String.valueOf(msg), tr);
        }

        @Override
        public void i(String tag, String msg, Throwable tr) {
            Log.i(tag, String.valueOf(msg), tr);
        }

        @Override
        public void e(String tag, String msg, Throwable tr) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    };

    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }

    public static ILogger getLog() {
        return LOG;
    }

    public static boolean isDebug() {
        Context context = getApplicationContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getPackageName() {
        Context context = getApplicationContext();
        return context != null ? context.getPackageName() : "";
    }

    public static IThreadExecutor getThreadExecutor() {
        return null;
    }

    private static final AppStateManager APP_STATE = new AppStateManager();

    public static AppStateManager getAppStateManager() {
        return APP_STATE;
    }
}
