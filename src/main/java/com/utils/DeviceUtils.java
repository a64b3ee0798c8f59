/*
 * Reads the device maker once, trims it and lower-cases it with Locale.ROOT so that checks do not
 * depend on the device language, then answers brand questions by substring match.
 */
package com.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public final class DeviceUtils {

    public static String manufacturer = Build.MANUFACTURER;

    private DeviceUtils() {

    }

    static {
        if (!TextUtils.isEmpty(manufacturer)) {
            manufacturer = manufacturer.trim().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * 是华为手机
     */
    public static boolean isHuawei() {
        return isManufacturer("huawei");
    }

    /**
     * 是oppo手机
     */
    public static boolean isOppo() {
        return isManufacturer("oppo");
    }

    /**
     * 检查生产厂商
     */
    public static boolean isManufacturer(String det) {
        // A substring test, so a maker value containing "huawei" anywhere matches; an empty maker
        // gives false.
        return !TextUtils.isEmpty(manufacturer) && manufacturer.contains(det);
    }
}
