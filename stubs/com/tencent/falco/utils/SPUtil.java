package com.tencent.falco.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the live SDK's preferences helper (outside SDK, not served): one named
 * SharedPreferences file, read and written by key.
 */
public final class SPUtil {
    private final SharedPreferences prefs;

    private SPUtil(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SPUtil get(Context context, String name) {
        return new SPUtil(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
