/*
 * Static pass-throughs to AppPreferences for plain int and string values by key, and to the
 * stores' own accessors for the community convention and keyboard height. The support
 * configuration and the saved process id go through the same string and int paths under the fixed
 * keys SUPPORT_CONF and SAVED_PROCESS_ID.
 */
package com.qq.ac.android.library.util;

import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.SharedPreferencesUtil;

/**
 * The app's stored settings under the names its callers use: plain values by key, and the ones
 * AppPreferences and SharedPreferencesUtil already keep (community convention, keyboard height).
 */
public final class AppConfigUtil {
    private AppConfigUtil() {
    }

    public static int readInt(String key, int defaultValue) {
        return AppPreferences.getPreference(key, defaultValue);
    }

    public static void saveInt(String key, int value) {
        AppPreferences.putPreference(key, value);
    }

    public static String readString(String key, String defaultValue) {
        return AppPreferences.getPreference(key, defaultValue);
    }

    public static void saveString(String key, String value) {
        AppPreferences.putPreference(key, value);
    }

    public static String getConventionTitle() {
        return AppPreferences.getCommunityConventionName();
    }

    public static String getConventionUrl() {
        return AppPreferences.getCommunityConventionUrl();
    }

    public static int getKeyboardHeight() {
        return SharedPreferencesUtil.getKeyBoardHeight();
    }

    public static void setKeyboardHeight(int height) {
        SharedPreferencesUtil.setKeyBoardHeight(height);
    }

    public static String getSupportConf() {
        // Gives the empty string when nothing is stored under the key.
        return readString("SUPPORT_CONF", "");
    }

    public static void saveSupportConf(String conf) {
        saveString("SUPPORT_CONF", conf);
    }

    public static int getSavedProcessId() {
        // Gives 0 when no id is stored.
        return readInt("SAVED_PROCESS_ID", 0);
    }

    public static void setSavedProcessId(int pid) {
        saveInt("SAVED_PROCESS_ID", pid);
    }
}
