package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.cm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the stability guard's receiver (part of the SDK kept in the tree) of the Wi-Fi,
 * network and connectivity broadcasts ConnectivityManagerAnrFixUtil registers it for: each one turns
 * the network-info cache off for a while.
 */
class WifiStateChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfoCache.disableCacheWhenNetworkChange();
    }
}
