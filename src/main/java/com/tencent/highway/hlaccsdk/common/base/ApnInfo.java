/*
 * Tracks the current network state in static fields: network type, APN name, the database APN key
 * and whether a network is connected. updateApn reads the active NetworkInfo through monitor
 * wrappers and sets those fields, and the connectivity receiver registered by init posts updateApn
 * to the SDK handler on each broadcast. When the network type differs after an update, each
 * registered non-null listener is given the new type and database APN name. Listeners are keyed by
 * name, so a second registration under the same name replaces the first.
 */
package com.tencent.highway.hlaccsdk.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;

import com.tencent.highway.hlaccsdk.common.SDKBaseInfo;
import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Method;
import java.util.Map;

public class ApnInfo {

    public final static int NetType_Unknow = 0;
    public final static int NetType_Wifi = 1;
    public final static int NetType_2G = 2;
    public final static int NetType_3G = 3;
    public final static int NetType_4G = 4;

    private final static String TAG = "ApnInfo";
    private static String sApn = "";
    private static String sDbApnName = "unknown";
    /**
     * Starts as unknown with the network assumed OK until the first updateApn call.
     */
    private static volatile int sNetType = 0;
    private static final Map<String, IApnNetworkSwitchListener> sSwitchListenerMap = new ConcurrentHashMap<>();
    private static volatile boolean sIsNetworkOk = true;
    private static BroadcastReceiver sNetworkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
            // The update is moved off the broadcast thread onto the SDK worker, and any error it
            // throws is ignored.
            SDKBaseInfo.getSDKHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ApnInfo.updateApn();
                    } catch (Throwable localThrowable) {
                    }
                }
            });
        }
    };

    /**
     * 返回信息上报需要的apn字段.
     */
    public static String getBeaconApnName() {
        String str = "null";
        // Wi-Fi maps to "wifi", the three mobile types to the lowercased APN, and unknown or other
        // values to "null".
        switch (sNetType) {
            case 0:
            default:
                return str;
            case 1:
                return "wifi";
            case 2:
            case 3:
            case 4:
                return sApn;
        }
    }

    /**
     * 返回接入层数据库需要的apn字段.
     */
    public static String getDbApnName() {
        // On Wi-Fi updateApn returns before touching this field, so it keeps the value from the
        // last mobile or unknown state.
        return sDbApnName;
    }

    public static int getNetType() {
        return sNetType;
    }

    public static String getNetTypeStr() {
        switch (sNetType) {
            case 0:
            default:
                return "";
            case 1:
                return "wifi";
            case 2:
                return "2g";
            case 3:
                return "3g";
            case 4:
                return "4g";
        }
    }

    public static void init() {
        try {
            updateApn();
            // Runs an update immediately so the fields are set before the first broadcast; any
            // failure, such as a missing context, is swallowed and leaves the receiver
            // unregistered.
            IntentFilter localIntentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            ReceiverMonitor.registerReceiver(SDKBaseInfo.getAppContext(), sNetworkChangeReceiver, localIntentFilter);
        } catch (Throwable localThrowable) {
        }
    }

    public static boolean isDozeMode() {
        boolean result = false;
        try {
            PowerManager pm =
                    (PowerManager) (Pandora.getSystemService(SDKBaseInfo.getAppContext(), Context.POWER_SERVICE));
            // The idle-mode check is reached by reflection only on API 23 and later; older
            // releases, a null service or any reflection error yield false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && pm != null) {
                Method mIsDeviceIdleMode = PowerManager.class.getDeclaredMethod("isDeviceIdleMode");
                result = (boolean) ReflectMonitor.invoke(mIsDeviceIdleMode, pm);
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    public static boolean isNetworkOk() {
        return sIsNetworkOk;
    }

    private static void onUnknow() {
        sApn = "unknown";
        sNetType = NetType_Unknow;
        sDbApnName = "unknown";
    }

    public static void setApnNetworkSwitchListener(String name, IApnNetworkSwitchListener listener) {
        synchronized (sSwitchListenerMap) {
            sSwitchListenerMap.put(name, listener);
        }
    }

    // 更新Apn信息和网络形态信息。
    public static synchronized void updateApn() {

        // Saved so the finally block can tell whether the type changed.
        int lastNetType = sNetType;
        try {
            NetworkInfo localNetworkInfo = NetworkMonitor
                    .getActiveNetInfo((ConnectivityManager) Pandora
                            .getSystemService(SDKBaseInfo.getAppContext(), Context.CONNECTIVITY_SERVICE));
            if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable()) && (localNetworkInfo.isConnected())) {
                sIsNetworkOk = true;
                int type = NetworkMonitor.getType(localNetworkInfo);
                // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE; Wi-Fi returns
                // early without changing sApn or sDbApnName.
                if (type == 1) {
                    sNetType = NetType_Wifi;
                    return;
                }
                String str = NetworkMonitor.netGetExInfo(localNetworkInfo);
                // A null extra info or a non-mobile, non-Wi-Fi type falls through to onUnknow
                // while sIsNetworkOk stays true.
                if (str != null) {
                    sApn = str.trim().toLowerCase();
                    if (type == 0) {
                        sDbApnName = "apn_" + sApn;
                        // Subtypes 1, 2 and 4 count as 2G, 13 and 19 as 4G, and any other subtype
                        // becomes 3G.
                        switch (NetworkMonitor.getSubtype(localNetworkInfo)) {
                            case 1:
                            case 2:
                            case 4:
                                sNetType = NetType_2G;
                                return;
                            case 13:
                            case 19:
                                sNetType = NetType_4G;
                                return;
                            default:
                                sNetType = NetType_3G;
                                return;
                        }
                    }
                }
                onUnknow();
                return;
            }
            // No connected active network: fields reset to unknown and the network is marked not
            // OK.
            onUnknow();
            sIsNetworkOk = false;
            return;
        } catch (Throwable localThrowable) {
            // After an exception the fields keep whatever was set before it was thrown.
            localThrowable.printStackTrace();
        } finally {
            // The finally block runs on every return path; listeners fire only on a type change,
            // so moving between two APNs of the same generation notifies nobody. They run on the
            // calling thread while both the class lock and the map lock are held.
            if (lastNetType != sNetType) {
                synchronized (sSwitchListenerMap) {
                    for (IApnNetworkSwitchListener listener : sSwitchListenerMap.values()) {
                        if (listener != null) {
                            listener.onNetworkSwitch(sNetType, sDbApnName);
                        }
                    }
                }
            }
        }
    }
}
