/*
 * Serves the connectivity event channel: when Dart starts listening it registers for network
 * changes and pushes the current network type string on each change, and cancelling removes the
 * registration. On API 24 and later it uses a default-network callback, whose onAvailable sends a
 * freshly computed type and onLost sends "none", posted to the main thread before reaching the
 * sink. Older versions register this object as a broadcast receiver for the connectivity action,
 * and onReceive sends straight to the sink.
 */
package com.tencent.rflutter.apm.base.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

import io.flutter.plugin.common.EventChannel;

public class ConnectivityReceiver extends BroadcastReceiver implements EventChannel.StreamHandler {
    @SuppressWarnings("deprecation")
    private static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private final Context context;
    private final Handler mainHandler;
    private EventChannel.EventSink events;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    public ConnectivityReceiver(Context context) {
        this.context = context;
        // Main-looper handler so events from network callbacks, which arrive off the main thread,
        // reach the EventSink on the platform thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        connectivityManager = (ConnectivityManager) Pandora.getSystemService(context, Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The network type is computed on the callback's thread and captured as a final value before
     * posting.
     */
    private void sendEvent(final String networkType) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                events.success(networkType);
            }
        });
    }

    @Override
    public void onCancel(Object arguments) {
        try {
            // Uses the same API check as onListen, so it undoes whichever registration that call
            // made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The field is nulled after unregistering, so a second cancel, such as the one
                // from engine detach, skips it.
                if (this.networkCallback != null) {
                    connectivityManager.unregisterNetworkCallback(this.networkCallback);
                    this.networkCallback = null;
                }
            } else {
                ReceiverMonitor.unregisterReceiver(context, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink eventSink) {
        // The sink is stored before registering because a default-network callback fires
        // onAvailable right away when a network exists.
        events = eventSink;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkCallback =
                    new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            sendEvent(ConnectivityUtils.getNetWorkType(context));
                        }

                        @Override
                        public void onLost(Network network) {
                            // Reports none without querying, since the lost network may already be
                            // gone from the manager.
                            sendEvent(ConnectivityUtils.CONNECTIVITY_NONE);
                        }
                    };
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {
            ReceiverMonitor.registerReceiver(
                    context, this, new IntentFilter(CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Context-registered receivers run on the main thread, so this path sends directly without
        // the handler.
        if (events != null) {
            events.success(ConnectivityUtils.getNetWorkType(context));
        }
    }
}
