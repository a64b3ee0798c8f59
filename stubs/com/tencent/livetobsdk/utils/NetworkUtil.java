package com.tencent.livetobsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the app-store download SDK's network state (no registry serves the SDK): the state
 * last read by refreshNetwork, read from the system's connectivity, telephony and Wi-Fi services.
 */
public final class NetworkUtil {
    private static NetInfo netInfo = new NetInfo();

    private NetworkUtil() {
    }

    /** The state last read; its apn is UN_DETECT until refreshNetwork runs. */
    public static NetInfo getNetInfo(Context context) {
        return netInfo;
    }

    public static void refreshNetwork(Context context) {
        NetInfo info = new NetInfo();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (active == null || !active.isConnected()) {
            info.apn = APN.NO_NETWORK;
        } else if (active.getType() == ConnectivityManager.TYPE_WIFI) {
            info.apn = APN.WIFI;
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi == null ? null : wifi.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getBSSID() != null) {
                info.bssid = wifiInfo.getBSSID();
            }
        } else {
            info.apn = APN.MOBILE;
            info.networkType = active.getSubtype();
            info.isWap = Proxy.getDefaultHost() != null;
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null && telephony.getNetworkOperator() != null) {
                info.networkOperator = telephony.getNetworkOperator();
            }
        }
        netInfo = info;
    }
}
