/*
 * On construction, registers a broadcast receiver for connectivity-change intents and forwards
 * each one to the inherited onNetworkChanged.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

import netstate.BaseNetworkReceiver;

public final class ConnectivityReceiver extends BaseNetworkReceiver
{

    public ConnectivityReceiver(final Context context)
    {
        super();
        // With a null context nothing is registered; the object exists but never receives
        // broadcasts.
        if (context == null)
        {
            return;
        }
        // The application context is used for registration and callbacks, so no Activity is held.
        final Context appContext = context.getApplicationContext();
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onNetworkChanged(appContext);
            }
        };
        ReceiverMonitor.registerReceiver(appContext, broadcastReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
