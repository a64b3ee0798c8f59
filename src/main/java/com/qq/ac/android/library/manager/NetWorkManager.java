/*
 * Tracks the device's current connection type and wifi state in a lazily created singleton,
 * refreshing them from ConnectivityManager on registration and on every connectivity broadcast.
 * Type codes follow the comment on networkType, with mobile subtypes translated through
 * subtypeToNetType, which must be filled before the first refresh. The same receiver also forwards
 * battery level changes to DeviceManager. After each connectivity refresh, registered listeners
 * may be told the new type, depending on the broadcast's details. destroy unregisters the receiver
 * and clears the singleton, so the next getInstance builds and registers a fresh one.
 */
package com.qq.ac.android.library.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetWorkManager {
    /**
     * Created on the first getInstance call and reset to null by destroy.
     */
    public static NetWorkManager instance;
    /**
     * Assigned only inside the receiver from the broadcast's context; updateNetworkStatus fetches
     * its own ConnectivityManager.
     */
    public ConnectivityManager connectivityManager;
    // 0 = none, 1 = 2G, 2 = 3G, 3 = 4G, 4 = 5G, 5 = wifi, 6 = other
    public int networkType;
    /**
     * Mirrors networkType == 5; written by updateNetworkType and again by updateNetworkStatus.
     */
    public boolean wifiConnected;
    /**
     * Guards register against registering twice; set true before the first status refresh and
     * cleared by destroy.
     */
    public boolean receiverRegistered = false;
    /**
     * Keyed by NetworkInfo subtype and empty until initSubtypeMap runs from register; a mobile
     * subtype missing from it leaves the type at 0.
     */
    public HashMap<Integer, Integer> subtypeToNetType = new HashMap<>();
    /**
     * Copy-on-write, so notifyNetWorkChange iterates a snapshot and a listener may add or remove
     * listeners from inside its callback.
     */
    public CopyOnWriteArrayList<OnNetWorkChangeListener> listeners = new CopyOnWriteArrayList<>();


    /**
     * Registering in the constructor means that obtaining the instance already fills the subtype
     * map, reads the current state and starts listening for broadcasts.
     */
    private NetWorkManager() {
        register();
    }


    /**
     * Synchronized so that concurrent first calls create and register only one instance.
     */
    public static synchronized NetWorkManager getInstance() {
        if (instance == null) {
            instance = new NetWorkManager();
        }
        return instance;
    }

    public void addOnNetWorkChangeListener(OnNetWorkChangeListener listener) {
        // Skips a listener already present (by equals), so each listener is notified once per
        // change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void destroy() {
        // Unregisters through the application context and drops both the receiver and the
        // singleton; a later getInstance constructs and registers a new object.
        receiverRegistered = false;
        if (FrameworkApplication.getInstance() != null) {
            FrameworkApplication.getInstance().unregisterReceiver(this.networkReceiver);
            this.networkReceiver = null;
        }
        instance = null;
    }


    /**
     * Reads the mobile data switch by reflectively calling getDataEnabled on TelephonyManager; any
     * exception, such as the method being absent or inaccessible, is logged and reported as false.
     */
    public boolean isMobileDataEnabled() {
        try {
            TelephonyManager tm = (TelephonyManager) FrameworkApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            Method m = tm.getClass().getDeclaredMethod("getDataEnabled");
            if (null != m) {
                boolean mobileDataEnabled = (boolean) m.invoke(tm);
                LogUtil.info("NetWorkManager", "getMobileDataEnable mobileDataEnabled = " + mobileDataEnabled);
                return mobileDataEnabled;
            }
        } catch (Exception e) {
            LogUtil.info("NetWorkManager", "Error getting mobile data state" + e.getMessage());
        }
        return false;
    }

    /**
     * Maps a NetworkInfo to a type code and also stores it in networkType and wifiConnected.
     * Example: a mobile network with subtype 13 yields 3 and wifiConnected false; a mobile subtype
     * absent from the map stays 0, the same as no network; any type other than mobile or wifi
     * yields 6.
     */
    public final int updateNetworkType(NetworkInfo activeNetworkInfo) {
        Integer netType;
        // Reset first, so a null info or an unmapped subtype ends as 0.
        networkType = 0;
        if (activeNetworkInfo != null) {
            switch (activeNetworkInfo.getType()) {
                case 0: // ConnectivityManager.TYPE_MOBILE
                    netType = subtypeToNetType.get(activeNetworkInfo.getSubtype());
                    if (netType != null) {
                        networkType = netType.intValue();
                        break;
                    }
                    break;
                case 1: // ConnectivityManager.TYPE_WIFI
                    networkType = 5;
                    break;
                default:
                    networkType = 6;
                    break;
            }
        }
        boolean wifi = true;
        if (networkType != 5) {
            wifi = false;
        }
        wifiConnected = wifi;
        return networkType;
    }

    public synchronized int getNetworkType() {
        return this.networkType;
    }

    /**
     * Returns a localized label for codes 1 to 5; 0 (none) and 6 (other) both give an empty
     * string.
     */
    public synchronized String getNetworkTypeName() {
        int i = this.networkType;
        if (i == 6) {
            return "";
        }
        if (i == 5) {
            return FrameworkApplication.getInstance().getString(R.string.network_wifi);
        }
        if (i == 1) {
            return FrameworkApplication.getInstance().getString(R.string.network_2g);
        }
        if (i == 2) {
            return FrameworkApplication.getInstance().getString(R.string.network_3g);
        }
        if (i == 3) {
            return FrameworkApplication.getInstance().getString(R.string.network_4g);
        }
        if (i == 4) {
            return FrameworkApplication.getInstance().getString(R.string.network_5g);
        }
        return "";
    }

    public void register() {
        // The subtype map is filled before updateNetworkStatus because updateNetworkType reads it,
        // and the flag is set first so the isConnected path cannot re-enter registration.
        if (this.receiverRegistered) {
            return;
        }
        initSubtypeMap();
        receiverRegistered = true;
        updateNetworkStatus();
        if (this.networkType == 5) {
            this.wifiConnected = true;
        }
        IntentFilter filter = new IntentFilter();
        // One receiver handles both connectivity and battery broadcasts; onReceive tells them
        // apart by action.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        FrameworkApplication.getInstance().registerReceiver(this.networkReceiver, filter);
    }

    // Maps telephony subtypes to network types: 1 = 2G, 2 = 3G, 3 = 4G, 4 = 5G
    public final void initSubtypeMap() {
        this.subtypeToNetType.put(1, 1);
        this.subtypeToNetType.put(4, 1);
        this.subtypeToNetType.put(2, 1);
        this.subtypeToNetType.put(7, 1);
        this.subtypeToNetType.put(11, 1);
        this.subtypeToNetType.put(6, 2);
        this.subtypeToNetType.put(3, 2);
        this.subtypeToNetType.put(5, 2);
        this.subtypeToNetType.put(8, 2);
        this.subtypeToNetType.put(9, 2);
        this.subtypeToNetType.put(10, 2);
        this.subtypeToNetType.put(12, 2);
        this.subtypeToNetType.put(15, 2);
        this.subtypeToNetType.put(14, 2);
        this.subtypeToNetType.put(13, 3);
        this.subtypeToNetType.put(20, 4);
    }

    /**
     * Only 2G and 3G count as slow; 4G, 5G, wifi, other and none do not.
     */
    public synchronized boolean isSlowNetwork() {
        int i = this.networkType;
        return i == 1 || i == 2;
    }

    /**
     * True for any connected non-wifi code, including 6 (other), not just cellular types.
     */
    public boolean isMobileConnected() {
        return isConnected() && !isWifi();
    }

    /**
     * Registers on demand so the stored type has been read at least once; any nonzero code,
     * including 6, counts as connected.
     */
    public synchronized boolean isConnected() {
        if (!this.receiverRegistered) {
            register();
        }
        return this.networkType == 0 ? false : true;
    }

    public boolean isWifi() {
        return this.wifiConnected;
    }

    /**
     * Calls each listener synchronously on the calling thread, in the order they were added.
     */
    public void notifyNetWorkChange(int netType) {
        LogUtil.info("NetWorkManager", "onReceive netstat NetWorkChange type = " + netType);
        if (this.listeners != null && this.listeners.size() > 0) {
            Iterator<OnNetWorkChangeListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().netWorkChange(netType);
            }
        }
    }

    /**
     * Queries the active network at the moment of the call; with none, the type stays 0 and
     * wifiConnected becomes false.
     */
    public final synchronized int updateNetworkStatus() {
        NetworkInfo activeNetworkInfo;
        this.networkType = 0;
        ConnectivityManager cm = (ConnectivityManager) FrameworkApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            this.networkType = updateNetworkType(activeNetworkInfo);
        }
        this.wifiConnected = this.networkType == 5;
        return this.networkType;
    }

    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // The broadcast's own NetworkInfo extra, compared below against the active
                // network's state.
                NetworkInfo netInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    LogUtil.info("NetWorkManager", "onReceive netstat = " + networkType + "\n info isAvailable = " + info.isAvailable()
                            + "\n info state = " + info.getState() + "\n info type = " + info.getType() + "\n info typeName = " + info.getTypeName()
                            + "\n info isConnectedOrConnecting = " + info.isConnectedOrConnecting() + "\n info isConnected = " + info.isConnected() + "\n");
                } else {
                    LogUtil.info("NetWorkManager", "onReceive netstat info == null");
                }
                // Refreshed before any notification, so listeners receive the new type rather than
                // the previous one.
                updateNetworkStatus();
                if (netInfo != null) {
                    LogUtil.info("NetWorkManager", "onReceive netstat = " + networkType + "\n netInfo isAvailable = " + netInfo.isAvailable()
                            + "\n netInfo state = " + netInfo.getState() + "\n netInfo type = " + netInfo.getType()
                            + "\n netInfo typeName = " + netInfo.getTypeName() + "\n netInfo isConnectedOrConnecting = " + netInfo.isConnectedOrConnecting()
                            + "\n netInfo isConnected = " + netInfo.isConnected() + "\n");
                } else {
                    LogUtil.info("NetWorkManager", "onReceive netstat netInfo == null");
                }
                // With no usable network, listeners hear about it only when mobile data reads as
                // disabled, which includes the reflective read failing; for wifi, only when the
                // active network's state matches the broadcast's; any other active network always
                // notifies.
                if (info == null || !info.isAvailable()) {
                    if (!isMobileDataEnabled()) {
                        notifyNetWorkChange(networkType);
                    }
                } else if ("WIFI".equals(info.getTypeName())) {
                    if (info.getState() == netInfo.getState()) {
                        notifyNetWorkChange(networkType);
                    }
                } else {
                    notifyNetWorkChange(networkType);
                }
            } else if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
                // Passes the raw level extra, 0 when absent, without scaling it by any maximum.
                int level = intent.getIntExtra("level", 0);
                DeviceManager.getInstance().setBatteryLevel(level);
            }
        }
    };


    /**
     * Receives the same type codes as networkType.
     */
    public interface OnNetWorkChangeListener {
        void netWorkChange(int networkType);
    }


    public void removeOnNetWorkChangeListener(OnNetWorkChangeListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        this.listeners.remove(listener);
    }

    public boolean isNetworkAvailable() {
        // Same result as isConnected, including its on-demand registration.
        return isConnected();
    }
}
