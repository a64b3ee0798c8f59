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

}
