/*
 * Tracks the device's network state as an int code: 0 means no active network, 1 to 4 are mobile
 * generations, 5 is Wi-Fi and 6 is unknown. init builds the mobile subtype table, reads the
 * current state once and registers a connectivity broadcast receiver. Each connectivity broadcast
 * recomputes the code through updateNetState and may notify the registered listeners. Callers read
 * the cached code through getNetType, getNetTypeName, isConnected, isSlowNetwork, isMobileNetwork
 * and isWifi.
 */
package com.qq.ac.android.library.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.log.LogsManager;

import com.qq.ac.android.utils.LogUtil;
import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStateManager {
    /**
     * Starts at 6 (unknown) and is set to 0 only when there is no active network, so isConnected
     * is true until init has read the real state.
     */
    private int netType;
    private ConnectivityManager connectivityManager;
    private boolean registered;
    private static NetworkStateManager instance;

    /**
     * Derived from netType: it is true exactly when netType is 5, and it is set in both
     * resolveNetType and updateNetState.
     */
    private boolean isWifi;
    /**
     * Maps TelephonyManager network subtypes to codes 1 to 4; it stays empty until init fills it.
     */
    private HashMap<Integer, Integer> subtypeMap;

    public interface NetworkChangeListener {
        void netWorkChange(int netWorkType);
    }

    private NetworkStateManager() {
        this.netType = 6;
        this.registered = false;
        this.subtypeMap = new HashMap<>();
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized NetworkStateManager getInstance() {
        if (instance == null) instance = new NetworkStateManager();
        return instance;
    }

    /**
     * Sets netType from the info's type. A Wi-Fi network gives 5, a mobile network gives its
     * subtype's code, and any other type gives 6.
     */
    private int resolveNetType(NetworkInfo info) {

        if (info != null) {
            int type = NetworkMonitor.getType(info);
            switch (type) {
                case ConnectivityManager.TYPE_WIFI:
                    netType = 5;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                	int iResult = NetworkMonitor.getSubtype(info);
                    Integer integer = subtypeMap.get(iResult);
                    // A mobile subtype missing from the table leaves netType unchanged;
                    // updateNetState sets it to 6 first, so an unknown subtype ends up as 6.
                    if(integer != null)
                        netType = integer.intValue();
                    break;
                default:
                    netType = 6;
            }
        }

        if (netType == 5){
            isWifi = true;
        }else{
            isWifi = false;
        }
        return netType;
    }

    /**
     * For example, EDGE maps to 1, HSPA to 2 and LTE to 3, and getNetTypeName reports these as
     * "2g", "3g" and "4g".
     */
    private void initSubtypeMap() {
        subtypeMap.put(TelephonyManager.NETWORK_TYPE_GPRS, 1);
        subtypeMap.put(TelephonyManager.NETWORK_TYPE_CDMA, 1);
        subtypeMap.put(TelephonyManager.NETWORK_TYPE_1xRTT, 1);
        subtypeMap.put(TelephonyManager.NETWORK_TYPE_IDEN, 1);
        subtypeMap.put(TelephonyManager.NETWORK_TYPE_EDGE, 1);

        subtypeMap.put(TelephonyManager.NETWORK_TYPE_EVDO_0, 2);
        subtypeMap.put(TelephonyManager.NETWORK_TYPE_EVDO_B, 2);
        subtypeMap.put(TelephonyManager.NETWORK_TYPE_UMTS, 2);
        subtypeMap.put(TelephonyManager.NETWORK_TYPE_EVDO_A, 2);
        subtypeMap.put(TelephonyManager.NETWORK_TYPE_HSDPA, 2);
        subtypeMap.put(TelephonyManager.NETWORK_TYPE_HSUPA, 2);
        subtypeMap.put(TelephonyManager.NETWORK_TYPE_HSPA, 2);
        subtypeMap.put(TelephonyManager.NETWORK_TYPE_HSPAP, 2);
        subtypeMap.put(TelephonyManager.NETWORK_TYPE_EHRPD, 2);

        subtypeMap.put(TelephonyManager.NETWORK_TYPE_LTE, 3);

        // Subtype 20 maps to code 4, which getNetTypeName reports as "5g".
        subtypeMap.put(20, 4);
    }

    /**
     * Reads the active network through the privacy monitor and stores its code. No active network
     * gives 0, which is what makes isConnected false.
     */
    private synchronized int updateNetState(Context context) {
        netType = 6;

        NetworkInfo info = NetworkMonitor.getActiveNetInfo((ConnectivityManager)Pandora.getSystemService(context,"connectivity"));
        if (info != null) {
            netType = resolveNetType(info);
        }else{
            netType = 0;
        }

        if(netType == 5){
            isWifi = true;
        }else{
            isWifi = false;
        }
        return netType;
    }

    /**
     * Calls the hidden getDataEnabled through reflection on TelephonyManager. Any failure, such as
     * a missing method or a denied call, is logged and gives false.
     */
    public boolean isMobileDataEnabled(Context context) {
        boolean mobileDataEnabled = false;
        try {
            TelephonyManager telephonyService = (TelephonyManager) Pandora.getSystemService(context,Context.TELEPHONY_SERVICE);
            Method getDataEnabledMethod = telephonyService.getClass().getDeclaredMethod("getDataEnabled");
            if (null != getDataEnabledMethod) {
                mobileDataEnabled = (Boolean) ReflectMonitor.invoke(getDataEnabledMethod,telephonyService);
                LogUtil.d("NetWorkManager", "getMobileDataEnable mobileDataEnabled = " + mobileDataEnabled);
            }
        } catch (Exception e) {
            LogUtil.d("NetWorkManager", "Error getting mobile data state"
                    + e.getMessage());
        }
        return mobileDataEnabled;
    }

    public synchronized int getNetType() {
        return netType;
    }

    /**
     * Both 6 and any code it does not list, including 0, give the empty string.
     */
    public synchronized String getNetTypeName() {
        String typename = "";
        if (netType == 6) {
            typename = "";
        } else if (netType == 5) {
            typename = "WIFI";
        } else if (netType == 1) {
            typename = "2g";
        } else if (netType == 2) {
            typename = "3g";
        } else if (netType == 3) {
            typename = "4g";
        } else if (netType == 4) {
            typename = "5g";
        } else {
            typename = "";
        }
        return typename;
    }

    /**
     * The registered flag makes later calls do nothing. The subtype table must be filled before
     * updateNetState runs, or a mobile connection would resolve to 6.
     */
    public void init(final Application context) {
        if(registered)
            return;

        initSubtypeMap();
        registered = true;
        this.updateNetState(context);

        if(netType == 5){
            isWifi = true;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registration goes through ReceiverMonitor using the given Application context, so the
        // receiver lasts as long as the application.
        ReceiverMonitor.registerReceiver(context, networkReceiver, filter);
    }

    /**
     * True only for codes 1 and 2, the 2G and 3G subtypes.
     */
    public synchronized boolean isSlowNetwork() {
        return netType == 1 || netType == 2;
    }

    /**
     * Connected and not on Wi-Fi. Code 6 counts here too, so an unknown network type is treated as
     * mobile.
     */
    public boolean isMobileNetwork() {
        return isConnected() && !isWifi();
    }

    public synchronized boolean isConnected() {
        return netType != 0;
    }

    public boolean isNetworkAvailable() {
        return isConnected();
    }
    public boolean isWifi(){
        return isWifi;
    }

    /**
     * CopyOnWriteArrayList lets notifyNetWorkChange iterate over a snapshot, so a listener can add
     * or remove listeners while it is being called.
     */
    private CopyOnWriteArrayList<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void notifyNetWorkChange(int netWorkType) {
        LogsManager.debug("NetWorkManager", "onReceive netstat NetWorkChange type = " + netWorkType);
        if (listeners != null && listeners.size() > 0) {
            for (NetworkChangeListener l : listeners) {
                l.netWorkChange(netWorkType);
            }
        }
    }

    /**
     * Ignores a listener that is already registered, so each one is called once per change.
     */
    public void addListener(NetworkChangeListener l) {
    	if(!listeners.contains(l))
        	listeners.add(l);
    }

    public void removeListener(NetworkChangeListener l) {
        listeners.remove(l);
    }

    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Every broadcast first recomputes the state through updateNetState, and only then
            // decides whether to notify listeners.
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                connectivityManager = (ConnectivityManager)Pandora.getSystemService(context,"connectivity");
                NetworkInfo info = NetworkMonitor.getActiveNetInfo(connectivityManager);

                // The networkInfo extra carried in the broadcast is compared below with the active
                // network that was queried directly.
                NetworkInfo netInfo = (NetworkInfo) intent.getExtras().get("networkInfo");
                if(info != null) {
                    LogUtil.d("NetWorkManager", "onReceive netstat =" + " " + netType+"\n" +
                            " info isAvailable = " + info.isAvailable()+"\n" +
                            " info state = " + info.getState()+"\n" +
                            " info type = " + NetworkMonitor.getType(info)+"\n" +
                            " info typeName = " + NetworkMonitor.getTypeName(info)+"\n" +
                            " info isConnectedOrConnecting = " + info.isConnectedOrConnecting()+"\n" +
                            " info isConnected = " + info.isConnected()+"\n");
                } else {
                    LogUtil.d("NetWorkManager", "onReceive netstat info == null");
                }

                updateNetState(context);

                if(netInfo != null){
                    LogUtil.d("NetWorkManager", "onReceive netstat =" + " " + netType+"\n" +
                            " netInfo isAvailable = " + netInfo.isAvailable()+"\n" +
                            " netInfo state = " + netInfo.getState()+"\n" +
                            " netInfo type = " + NetworkMonitor.getType(netInfo)+"\n" +
                            " netInfo typeName = " + NetworkMonitor.getTypeName(netInfo)+"\n" +
                            " netInfo isConnectedOrConnecting = " + netInfo.isConnectedOrConnecting()+"\n" +
                            " netInfo isConnected = " + netInfo.isConnected()+"\n");
                }else {
                    LogUtil.d("NetWorkManager", "onReceive netstat netInfo == null");
                }

                // With an available active network and an extra present, Wi-Fi notifies only when
                // both infos report the same state, and any other type always notifies. Otherwise,
                // listeners are notified only when mobile data is reported as off.
                if(info != null && info.isAvailable() && netInfo != null) {
                    if ("WIFI".equals(NetworkMonitor.getTypeName(info))) {
                        if (info.getState() == netInfo.getState()) {
                        	notifyNetWorkChange(netType);
                        }
                    } else {
                    	notifyNetWorkChange(netType);
                    }
                } else {
                    if (!isMobileDataEnabled(context)) {
                    	notifyNetWorkChange(netType);
                    }
                }
            }
        }
    };
}
