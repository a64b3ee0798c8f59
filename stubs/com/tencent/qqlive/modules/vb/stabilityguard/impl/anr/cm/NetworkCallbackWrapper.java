package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.cm;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Stand-in for the stability guard's wrapper (part of the SDK kept in the tree) around each network
 * callback the platform stores in NetworkCallbackHashMap: every change the platform reports turns
 * the network-info cache off for a while (NetworkInfoCache.disableCacheWhenNetworkChange), then goes
 * on to the wrapped callback.
 */
class NetworkCallbackWrapper extends ConnectivityManager.NetworkCallback {
    private final ConnectivityManager.NetworkCallback callback;

    NetworkCallbackWrapper(ConnectivityManager.NetworkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAvailable(Network network) {
        NetworkInfoCache.disableCacheWhenNetworkChange();
        callback.onAvailable(network);
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        NetworkInfoCache.disableCacheWhenNetworkChange();
        callback.onLosing(network, maxMsToLive);
    }

    @Override
    public void onLost(Network network) {
        NetworkInfoCache.disableCacheWhenNetworkChange();
        callback.onLost(network);
    }

    @Override
    public void onUnavailable() {
        NetworkInfoCache.disableCacheWhenNetworkChange();
        callback.onUnavailable();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        NetworkInfoCache.disableCacheWhenNetworkChange();
        callback.onCapabilitiesChanged(network, networkCapabilities);
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        NetworkInfoCache.disableCacheWhenNetworkChange();
        callback.onLinkPropertiesChanged(network, linkProperties);
    }

    @Override
    public void onBlockedStatusChanged(Network network, boolean blocked) {
        NetworkInfoCache.disableCacheWhenNetworkChange();
        callback.onBlockedStatusChanged(network, blocked);
    }
}
