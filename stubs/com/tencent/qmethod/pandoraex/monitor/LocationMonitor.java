/*
 * Stand-in for the privacy-monitor SDK's LocationMonitor (not served by any registry): the app
 * reads the Wi-Fi connection through it, and it passes the call on to the WifiManager.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class LocationMonitor {

    @SuppressWarnings("deprecation")
    public static WifiInfo getConnectionInfo(WifiManager manager) {
        return manager.getConnectionInfo();
    }
}
