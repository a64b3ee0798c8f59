/*
 * Classifies the current network into one of four strings: wifi, ethernet, mobile or none. On API
 * 23 and later it checks the transport flags of the active network's capabilities in the order
 * wifi, ethernet, cellular; if none match, and on older versions, it falls back to the deprecated
 * NetworkInfo type. On the newer path only missing capabilities return "none" at once.
 */
package com.tencent.rflutter.apm.base.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor;

public class ConnectivityUtils {
    /**
     * These strings are what Dart receives from both the method call and the event stream.
     */
    static final String CONNECTIVITY_WIFI = "wifi";
    static final String CONNECTIVITY_MOBILE = "mobile";
    static final String CONNECTIVITY_ETHERNET = "ethernet";
    static final String CONNECTIVITY_NONE = "none";

    public static String getNetWorkType(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = (ConnectivityManager) Pandora.getSystemService(context, Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // No capabilities for the active network is answered as none without trying the legacy
            // lookup.
            if (null == networkCapabilities) {
                return CONNECTIVITY_NONE;
            }
            // Order decides ties: a network reporting both wifi and cellular transports is classed
            // as wifi.
            if (NetworkMonitor.hasTransport(networkCapabilities, NetworkCapabilities.TRANSPORT_WIFI)) {
                return CONNECTIVITY_WIFI;
            }
            if (NetworkMonitor.hasTransport(networkCapabilities, NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return CONNECTIVITY_ETHERNET;
            }
            // A network with none of these three transports is not answered here; control falls to
            // the legacy lookup, which may still classify it.
            if (NetworkMonitor.hasTransport(networkCapabilities, NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return CONNECTIVITY_MOBILE;
            }
        }
        return getNetworkTypeLegacy(context);
    }

    @SuppressWarnings("deprecation")
    private static String getNetworkTypeLegacy(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) Pandora.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = NetworkMonitor.getActiveNetInfo(connectivityManager);
        // Absent or disconnected info is none before its type is examined.
        if (info == null || !info.isConnected()) {
            return CONNECTIVITY_NONE;
        }
        switch (NetworkMonitor.getType(info)) {
            case ConnectivityManager.TYPE_ETHERNET:
                return CONNECTIVITY_ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                return CONNECTIVITY_MOBILE;
            case ConnectivityManager.TYPE_WIFI:
            // WiMAX is grouped with wifi here.
            case ConnectivityManager.TYPE_WIMAX:
                return CONNECTIVITY_WIFI;
            // Bluetooth, dummy, VPN and any unlisted type all map to none.
            case ConnectivityManager.TYPE_BLUETOOTH:
            case ConnectivityManager.TYPE_DUMMY:
            case ConnectivityManager.TYPE_VPN:
            default:
                return CONNECTIVITY_NONE;
        }
    }
}
