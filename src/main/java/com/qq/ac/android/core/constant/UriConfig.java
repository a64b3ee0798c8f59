package com.qq.ac.android.core.constant;

import java.util.Arrays;
import java.util.List;

public class UriConfig {

    public static String getAndroidHost() {
        return "android.comic.example";
    }

    public static String getBackupHost(){
        return "mobile.comic.example";
    }

    /**
     * Primary host first, then backup. Arrays.asList gives a fixed-size list, so add or remove
     * throws.
     */
    public static final List<String> hosts = Arrays.asList(getAndroidHost(), getBackupHost());

    /** The API host tried first (the primary host, first in hosts). */
    public static String getApiNewHost() {
        return getAndroidHost();
    }

    /** The API host fallen back to when the new one keeps failing (the backup host). */
    public static String getApiOldHost() {
        return getBackupHost();
    }

}
