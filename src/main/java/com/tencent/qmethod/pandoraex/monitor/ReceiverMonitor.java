/*
 * Registration and unregistration go to the given Context with the arguments unchanged. The Intent
 * that registerReceiver returns, or null, is handed back as is. No record of receivers is kept
 * here, so each unregisterReceiver call must pass the same receiver object that was registered
 * through that context.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

/**
 * Privacy monitor for broadcast receivers: registration passes through, and no receiver is
 * restricted, so enable() answers false.
 */
public class ReceiverMonitor {

    public static boolean enable() {
        return false;
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter);
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter,
                                          String permission, Handler handler) {
        return context.registerReceiver(receiver, filter, permission, handler);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
