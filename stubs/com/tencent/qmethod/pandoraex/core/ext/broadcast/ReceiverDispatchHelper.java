// Stand-in for the privacy monitor SDK's broadcast dispatcher (outside code, not served). The SDK's
// hold-back of broadcasts while the app is in the background is not here: no proxy receiver is
// registered, the last app state stays "foreground", and the background step holds nothing back.
package com.tencent.qmethod.pandoraex.core.ext.broadcast;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ReceiverDispatchHelper {
    public static final AtomicBoolean LAST_APP_STATE = new AtomicBoolean(true);

    public static final Runnable backRun = new Runnable() {
        @Override
        public void run() {
            onBackground();
        }
    };

    private ReceiverDispatchHelper() {
    }

    public static void registerProxyReceiver() {
    }

    public static void onBackground() {
    }
}
