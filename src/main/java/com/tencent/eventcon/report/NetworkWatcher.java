/*
 * Tracks whether Wi-Fi is the connected active network, for callers reading isWifiAvailable. init
 * registers a receiver for connectivity-change broadcasts and takes an initial reading. Each
 * broadcast posts a task to the shared reporter thread's handler, where checkConnInfo re-reads the
 * active network and updates the static flag. unInit unregisters the receiver, and readStream is a
 * separate helper that turns a response stream into text for the upload code.
 */
package com.tencent.eventcon.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class NetworkWatcher {
    private static final String ACTION_CONN_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    private static Context ctx;
    private static boolean isInited = false;
    private static Handler mHandler;
    private static boolean wifiAvailable = false;
    private static BroadcastReceiver netStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored until init has set both the handler and the context; the
            // check runs on the reporter thread, and any exception it throws is dropped.
            if ((NetworkWatcher.mHandler != null) && (NetworkWatcher.ctx != null))
                NetworkWatcher.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            NetworkWatcher.checkConnInfo(NetworkWatcher.ctx);
                        } catch (Exception e) {
                        }
                    }
                });
        }
    };

    private static void checkConnInfo(Context context)
    {
        NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (networkInfo != null) {
            // MMS-type networks are skipped entirely, and a null active network also leaves the
            // flag unchanged.
            if (networkInfo.getTypeName().toLowerCase(Locale.US).contains("mobile_mms"))
                return;
            if (networkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED)
            {
                // Type 1 is ConnectivityManager.TYPE_WIFI. The flag is set only by a connected
                // Wi-Fi network and cleared only when the active Wi-Fi network is in one of the
                // listed down states, so a connected non-Wi-Fi network leaves it as it was.
                if ((1 == networkInfo.getType()) && (!wifiAvailable))
                    wifiAvailable = true;
            }
            else if (((networkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) || (networkInfo.getDetailedState() == NetworkInfo.DetailedState.FAILED) || (networkInfo.getDetailedState() == NetworkInfo.DetailedState.IDLE) || (networkInfo.getDetailedState() == NetworkInfo.DetailedState.SUSPENDED)) && (1 == networkInfo.getType()))
            {
                wifiAvailable = false;
            }
        }
    }

    public static void init(Context context) {
        if (!isInited) {
            synchronized (NetworkWatcher.class) {
                if (!isInited) {
                    isInited = true;
                    ctx = context;
                    mHandler = new Handler(ThreadManager.getReporterThreadLooper());
                    IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                    try {
                        ctx.registerReceiver(netStatusReceive, intentFilter);
                    } catch (SecurityException e) {
                        // Resetting the flag lets a later init try again after a permission
                        // failure; ctx and mHandler keep their new values.
                        isInited = false;
                        return;
                    }
                    // Seeds the flag immediately rather than waiting for the next connectivity
                    // change.
                    checkConnInfo(ctx);
                }
            }
        }
    }

    public static boolean isWifiAvailable() {
        return wifiAvailable;
    }

    public static String readStream(InputStream inputStream) {
        StringBuilder builder = null;
        BufferedReader reader = null;
        try {
            builder = new StringBuilder(256);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // Each line gets a trailing newline, including the last, so a one-line body ok returns
            // ok followed by a newline; any error, including OutOfMemoryError, stops reading and
            // keeps what was collected so far.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
        }catch (Exception e){}
        catch (OutOfMemoryError e){}
        finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        if (builder != null)
            return builder.toString();
        return "";
    }

    public static void unInit()
    {
        if ((ctx != null) && (isInited))
            try
            {
                ctx.unregisterReceiver(netStatusReceive);
                // The flag is cleared only after a successful unregister; the
                // IllegalArgumentException thrown for a receiver that is not registered is
                // ignored.
                isInited = false;
            }
            catch (IllegalArgumentException e)
            {
            }
    }
}
