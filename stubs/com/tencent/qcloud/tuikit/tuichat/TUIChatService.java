package com.tencent.qcloud.tuikit.tuichat;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Stand-in for the chat UI kit's service entry (outside code, not served): the running
 * Application as the kit's context.
 */
public final class TUIChatService {
    private TUIChatService() {
    }

    public static Context getAppContext() {
        return ActivityThread.currentApplication();
    }
}
