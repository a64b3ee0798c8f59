/*
 * Reports whether the device currently has a connected network, through one shared instance that
 * init must supply with a Context first. isConnected chooses the per-network check on API 21 and
 * later, or the Wi-Fi and mobile check below that; until init runs, both checks see no manager and
 * report connected.
 */
package com.tencent.ijk.media.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkWatcher {


    private Context              mContext;
    private ConnectivityManager mConnectMgr;

    private NetworkWatcher() {
    }

    public static NetworkWatcher getInstance() {
        return NetworkWatcherHolder.INSTANCE;
    }

    public void init(Context context) {
        // Holds the application context rather than the caller's own, since the shared instance
        // outlives it.
        mContext = context.getApplicationContext();
        mConnectMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }


    public boolean isConnected() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return checkStateAPI21();
        } else {
            return checkStateAPI20();
        }
    }

    public boolean checkStateAPI20() {
        if (mConnectMgr != null) {
            //检查网络
            NetworkInfo wifiInfo = mConnectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A missing NetworkInfo for a type counts as not connected.
            Boolean wifiStatus = (wifiInfo == null) ? false : wifiInfo.isConnected();


            NetworkInfo mobileInfo = mConnectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            Boolean mobileStatus = (mobileInfo == null) ? false : mobileInfo.isConnected();

            return wifiStatus || mobileStatus;
        } else {
            //如果不存在这个服务，则默认网络是正常的
            return true;
        }
    }

    public boolean checkStateAPI21() {
        if (mConnectMgr == null) {
            //如果不存在这个服务，则默认网络是正常的
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Connected as soon as any network reports connected; an empty array falls through to
            // false.
            Network[] networks = mConnectMgr.getAllNetworks();
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo networkInfo = mConnectMgr.getNetworkInfo(networks[i]);
                if (networkInfo != null && networkInfo.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * The holder class is loaded on the first getInstance call, creating the instance once.
     */
    private static class NetworkWatcherHolder {
        public static final NetworkWatcher INSTANCE = new NetworkWatcher();
    }
}
