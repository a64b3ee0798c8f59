package com.qq.ac.android.library.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The network state under the names the screens use; NetworkStateManager keeps the state (its
 * type codes: 0 none, 1 2g, 2 3g, 3 4g, 4 5g, 5 WIFI, 6 other) and tells the listeners of changes.
 */
public class NetworkManager {

    private static final NetworkManager instance = new NetworkManager();

    private final Map<NetworkListener, NetworkStateManager.NetworkChangeListener> adapters = new ConcurrentHashMap<>();

    /** Told the new type code on each change. */
    public interface NetworkChangeListener extends NetworkStateManager.NetworkChangeListener {
    }

    /** Told the new type code on each change, under another name. */
    public interface NetworkListener {
        void onNetworkChanged(int netType);
    }

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return instance;
    }

    private static NetworkStateManager state() {
        return NetworkStateManager.getInstance();
    }

    public boolean isNetworkAvailable() {
        return state().isConnected();
    }

    public boolean isConnected() {
        return state().isConnected();
    }

    public boolean isWifi() {
        return state().isWifi();
    }

    public boolean isMobile() {
        return state().isMobileNetwork();
    }

    public int getNetworkType() {
        return state().getNetType();
    }

    public int getNetworkState() {
        return state().getNetType();
    }

    /** The type's name: "WIFI", "2g" ... "5g", or empty. */
    public String getNetwork() {
        return state().getNetTypeName();
    }

    public void addListener(NetworkChangeListener listener) {
        state().addListener(listener);
    }

    public void removeListener(NetworkChangeListener listener) {
        state().removeListener(listener);
    }

    public void addListener(NetworkListener listener) {
        NetworkStateManager.NetworkChangeListener adapter = adapters.get(listener);
        if (adapter == null) {
            adapter = listener::onNetworkChanged;
            adapters.put(listener, adapter);
        }
        state().addListener(adapter);
    }

    public void removeListener(NetworkListener listener) {
        NetworkStateManager.NetworkChangeListener adapter = adapters.remove(listener);
        if (adapter != null) {
            state().removeListener(adapter);
        }
    }

    /** Registers a receiver of the system's connectivity changes. */
    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
