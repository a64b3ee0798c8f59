/*
 * HashMap of network requests to callbacks whose put stores each callback wrapped in a
 * NetworkCallbackWrapper. Values that are already wrappers are stored as given, so entries copied
 * in again are not wrapped twice.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.cm;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.HashMap;

class NetworkCallbackHashMap extends HashMap<NetworkRequest, ConnectivityManager.NetworkCallback> {
    public NetworkCallbackHashMap() {
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public ConnectivityManager.NetworkCallback put(NetworkRequest key, ConnectivityManager.NetworkCallback value) {
        // A null value fails instanceof and so is wrapped as well.
        if (value instanceof NetworkCallbackWrapper) {

            return super.put(key, value);
        }
        ConnectivityManager.NetworkCallback networkCallbackWrapper = new NetworkCallbackWrapper(value);
        return super.put(key, networkCallbackWrapper);
    }

}
