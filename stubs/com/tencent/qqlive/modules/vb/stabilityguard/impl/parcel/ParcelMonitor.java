package com.tencent.qqlive.modules.vb.stabilityguard.impl.parcel;

/**
 * Stand-in for the stability guard's large-parcel monitor (a native hook on the device's binder
 * writes, part of the SDK not in the tree). No hook runs here, so no parcel is ever recorded.
 */
public class ParcelMonitor {
    public static byte[] obtainLatestParcel() {
        return null;
    }
}
