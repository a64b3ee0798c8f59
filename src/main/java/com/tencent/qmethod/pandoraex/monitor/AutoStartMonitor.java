package com.tencent.qmethod.pandoraex.monitor;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Privacy monitor for components that the system may start on its own: notes the start in the
 * log and lets it go on.
 */
public class AutoStartMonitor {

    private static final String TAG = "AutoStartMonitor";

    public static void receiveOnReceive(BroadcastReceiver receiver, Context context, Intent intent) {
        android.util.Log.d(TAG, "onReceive " + receiver.getClass().getName() + " " + intent);
    }

    public static void serviceOnStartCommand(Service service, Intent intent, int flags, int startId) {
        android.util.Log.d(TAG, "onStartCommand " + service.getClass().getName() + " " + intent);
    }
}
