package com.tencent.tmassistantbase.util;

import android.content.Context;

/**
 * Stand-in for the app-store download SDK's global holder (no registry serves the SDK): keeps the
 * context the app hands it, for the download stand-ins' file paths.
 */
public final class GlobalUtil {
    private static final GlobalUtil INSTANCE = new GlobalUtil();
    private Context context;

    private GlobalUtil() {
    }

    public static GlobalUtil getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
