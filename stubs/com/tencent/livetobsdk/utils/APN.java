package com.tencent.livetobsdk.utils;

/**
 * Stand-in for the app-store download SDK's access-point kinds (no registry serves the SDK).
 */
public final class APN {
    /** Not read yet. */
    public static final int UN_DETECT = 0;
    public static final int NO_NETWORK = 1;
    public static final int WIFI = 2;
    public static final int MOBILE = 3;

    private APN() {
    }
}
