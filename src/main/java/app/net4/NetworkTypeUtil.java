/*
 * Reports the active network kind from a cached string, querying ConnectivityManager only while
 * the cache is null. registerNetworkListener attaches a ConnectivityReceiver to the application
 * context at most once; cachedNetworkType is public and volatile, so code outside can reset it to
 * null and the next getNetworkType reads again.
 */
package app.net4;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixlefen.knobs.util.ConnectivityReceiver;

/**
 * The type of the network the device uses now ("wifi", "mobile", "ethernet" or "none"), kept until
 * ConnectivityReceiver hears that connectivity changed and clears it.
 */
public final class NetworkTypeUtil {
    public static final String logTag = "NetworkTypeUtil";
    public static volatile String cachedNetworkType;
    private static boolean listenerRegistered;

    private NetworkTypeUtil() {
    }

    /**
     * Not synchronized: callers that all see null each query the system, and the last write stays.
     */
    public static String getNetworkType(Context context) {
        String type = cachedNetworkType;
        if (type == null) {
            type = readNetworkType(context);
            cachedNetworkType = type;
        }
        return type;
    }

    public static synchronized void registerNetworkListener(Context context) {
        // The flag is read and set under the class lock, so concurrent calls register one
        // receiver.
        if (listenerRegistered) {
            return;
        }
        context.getApplicationContext().registerReceiver(new ConnectivityReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        listenerRegistered = true;
    }

    private static String readNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No manager, no active network, or one not connected all give none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                return "mobile";
        }
    }
}
