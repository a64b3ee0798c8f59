/*
 * Stand-in for the privacy-monitor SDK's RelationBootMonitor (not served by any registry): the app
 * starts its services and sends its broadcasts through it, and it passes each call on to the
 * Context.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class RelationBootMonitor {

    public static ComponentName startService(Context context, Intent intent) {
        return context.startService(intent);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }
}
