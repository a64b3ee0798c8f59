/*
 * Reports whether the active network is Wi-Fi, and finds the first non-loopback IP address of a
 * chosen family across the device's network interfaces.
 */
package com.tencent.eventcon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetworkUtil {
  /**
   * 判断当前网络是否为wifi。
   */
  public static boolean isWifiConnected(Context context) {

    ConnectivityManager connectivity = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    // Returns false when the connectivity service or an active network is missing.
    if (connectivity != null) {
      NetworkInfo mWifi = connectivity
              .getActiveNetworkInfo();
      if (mWifi != null) {
        if (mWifi.getType() == ConnectivityManager.TYPE_WIFI) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns an empty string when no address of the requested family exists or when listing the
   * interfaces throws.
   */
  public static String getIPAddress(boolean useIPv4) {
    try {
      List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface intf : interfaces) {
        List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
        for (InetAddress addr : addrs) {
          if (!addr.isLoopbackAddress()) {
            String sAddr = addr.getHostAddress();
            boolean isIPv4 = sAddr.indexOf(':') < 0;

            if (useIPv4) {
              if (isIPv4)
                return sAddr;
            } else {
              if (!isIPv4) {
                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                // For example, fe80::1%wlan0 becomes FE80::1.
                return delim<0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
              }
            }
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return "";
  }
}
