// Stand-in for the privacy monitor SDK's default worker (outside code, not served): a Handler on one
// background thread.
package com.tencent.qmethod.pandoraex.core;

import android.os.Handler;
import android.os.HandlerThread;

public class DefaultThreadHandler {
    private static Handler sHandler;

    public static synchronized Handler getDefaultThreadHandler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("PandoraEx-default");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }
}
