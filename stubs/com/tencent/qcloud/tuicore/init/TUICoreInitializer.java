package com.tencent.qcloud.tuicore.init;

import android.content.Context;

/**
 * Stand-in for the chat UI kit core's start-up (outside code, not served): it keeps the
 * application context for the kit.
 */
public class TUICoreInitializer {
    private static volatile Context appContext;

    public void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
