package com.tencent.oaid2;

import android.content.Context;

/**
 * Stand-in for the device-vendor OAID SDK's entry point, which no registry serves. No vendor
 * identifier service is reachable here, so every query answers at once that OAID is not supported,
 * with no identifier.
 */
public class VendorManager {

    public interface VendorCallback {
        void onResult(boolean isSupportOAID, boolean isLimitAdTracking, String oaid);
    }

    public void getVendorInfo(Context context, VendorCallback callback) {
        if (callback != null) {
            callback.onResult(false, false, null);
        }
    }
}
