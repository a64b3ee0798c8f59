/*
 * Stand-in for the stability guard's system property reader (not served by any registry): reads
 * android.os.SystemProperties by reflection, "" when the property or the API is missing.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.utils;

public final class SystemProperties {

    private SystemProperties() {
    }

    public static String get(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }
}
