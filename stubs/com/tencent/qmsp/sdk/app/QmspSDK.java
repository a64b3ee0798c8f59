// Stand-in for the security SDK's entry (outside code, not served): its context is the running
// Application.
package com.tencent.qmsp.sdk.app;

import android.app.ActivityThread;
import android.content.Context;

public final class QmspSDK {
    private QmspSDK() {
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
