/*
 * Stores the tuning values, then installs the connectivity guard in a fixed order: service proxy,
 * static callback map hook, a no-op network callback, a receiver for Wi-Fi and connectivity
 * broadcasts, and finally the timed cache suspension. The invoke handlers and NetworkInfoCache
 * read the static fields later, so they are set before any hook can route a call.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.cm;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

public class ConnectivityManagerAnrFixUtil {
    /**
     * When true, main-thread queries that would be served from the cache instead return the live
     * answer and send sampled diff events.
     */
    public static boolean needReportCache = false;
    /**
     * How long the cache stays bypassed after each disableCacheWhenNetworkChange call, 5000 ms
     * unless init sets it.
     */
    public static int sDisableCacheTimeMs = 5000;
    /**
     * Passed as the rate argument of every diff event; 0.01 unless init sets it.
     */
    public static float diffCacheSampleRate = 0.01f;

    public static boolean receiverMonitorSuccessFul = false;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void init(Context context, boolean needReportCache, float diffCacheSampleRate, int sDisableCacheTimeMs) {
        ConnectivityManagerAnrFixUtil.sDisableCacheTimeMs = sDisableCacheTimeMs;
        ConnectivityManagerAnrFixUtil.needReportCache = needReportCache;
        ConnectivityManagerAnrFixUtil.diffCacheSampleRate = diffCacheSampleRate;
        // The proxy goes in first, so every later call through this manager already passes
        // CMInvocationHandler.
        CMServiceProxy.init(context);
        CMNetworkCallbackHook.init(context);
        registerNetworkCallback(context);
        registerNetworkReceiver(context);
        // Starts with the cache bypassed. For the first sDisableCacheTimeMs every routed query
        // hits the service; after that the cache is re-enabled and flagged stale, so the first
        // main-thread query refills it.
        NetworkInfoCache.disableCacheWhenNetworkChange();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static void registerNetworkCallback(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) Pandora.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // nothing
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                // nothing
            }

            @Override
            public void onLost(Network network) {
                // nothing
            }

            @Override
            public void onUnavailable() {
                // nothing
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                // nothing
            }

            @Override
            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                // nothing
            }

        });
    }

    /**
     * WifiStateChangeReceiver gets Wi-Fi state, Wi-Fi network state and connectivity broadcasts;
     * registration goes through ReceiverMonitor rather than the Context directly.
     */
    private static void registerNetworkReceiver(Context context) {
        WifiStateChangeReceiver wifiStateChangeReceiver = new WifiStateChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ReceiverMonitor.registerReceiver(context, wifiStateChangeReceiver, filter);
    }

}
