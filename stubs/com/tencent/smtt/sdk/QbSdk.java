package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the X5 web view's set-up entry (outside SDK, not served). The X5 core is never
 * loaded here: web views are the system's, and the start callbacks say so (the core is done, the
 * X5 view is not there).
 */
public final class QbSdk {
    private static final Map<String, Object> settings = new HashMap<>();

    private QbSdk() {
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void forceSysWebView() {
    }

    public static void initTbsSettings(Map<String, Object> map) {
        synchronized (settings) {
            settings.putAll(map);
        }
    }

    public static void preInit(Context context) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
