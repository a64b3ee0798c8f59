package com.qq.ac.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.ac.android.FrameworkApplication;

/**
 * A SharedPreferences file opened by its name, read and written one key at a time.
 */
public class SharedPreferencesByName {
    private final SharedPreferences prefs;

    public SharedPreferencesByName(String name) {
        prefs = FrameworkApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
