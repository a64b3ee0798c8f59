/*
 * Wraps the application's default SharedPreferences in static typed read and save helpers. A
 * static initializer takes the context from FrameworkApplication.getInstance() and opens the
 * default preferences once, so every method shares that one store, and the class relies on the
 * application instance already existing when it is first loaded. Each key can be given as a String
 * or as a string resource id, which getString resolves to a key or to null. A null key makes reads
 * return the caller's default and makes writes do nothing. Writes go through applyOrCommit, and
 * hasExpired combines a stored timestamp with CacheFacade's cache time to decide whether cached
 * data is stale.
 */
package com.qq.ac.android.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.preference.PreferenceManager;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.library.db.facade.CacheFacade;

public final class SharedPreferencesUtil {

    /**
     * Application context, used both to open the store and to resolve resource-id keys in
     * getString.
     */
    private static Context context = null;
    /**
     * The single store used by every method; it is public, so callers can also read or edit it
     * directly.
     */
    public static SharedPreferences preference = null;
    static {
        context = FrameworkApplication.getInstance();
        preference = PreferenceManager.getDefaultSharedPreferences(context);
    }


    /**
     * 读取一个布尔类型的<code>Preference</code>
     *
     * @param resourceId
     * @param defaultValue
     * @return
     */
    public static final boolean readBoolean(final int resourceId, final boolean defaultValue) {
        // A resource id that getString cannot resolve yields a null key, so this returns
        // defaultValue unchanged.
        return readBoolean(getString(resourceId), defaultValue);
    }

    /**
     * 读取一个布尔类型的<code>Preference</code>
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static final boolean readBoolean(final String key, final boolean defaultValue) {
        // SharedPreferences itself returns defaultValue when the key is absent, so a missing key
        // and a null key behave alike.
        return key == null ? defaultValue : preference.getBoolean(key, defaultValue);
    }

    /**
     * 读取一个整数类型的<code>Preference</code>
     *
     * @param resourceId
     * @param defaultValue
     * @return
     */
    public static final int readInt(final int resourceId, final int defaultValue) {
        return readInt(getString(resourceId), defaultValue);
    }

    /**
     * 读取一个整数类型的<code>Preference</code>
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static final int readInt(final String key, final int defaultValue) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type,
        // for example one written by saveLong, so each key must keep a single type.
        return key == null ? defaultValue : preference.getInt(key, defaultValue);
    }

    /**
     * 读取一个长整型类型的<code>Preference</code>
     *
     * @param resourceId
     * @param defaultValue
     * @return
     */
    public static final long readLong(final int resourceId, final long defaultValue) {
        return readLong(getString(resourceId), defaultValue);
    }

    /**
     * 读取一个长整型的<code>Preference</code>
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static final long readLong(final String key, final long defaultValue) {
        return key == null ? defaultValue : preference.getLong(key, defaultValue);
    }

    /**
     * 读取一个字符串类型的<code>Preference</code>
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static final String readString(final String key, final String defaultValue) {
        // Unlike the other readers, this one also falls back to defaultValue when preference is
        // null.
        return (key == null || preference == null) ? defaultValue
                : preference.getString(key, defaultValue);
    }

    /**
     * 保存一个布尔类型的<code>Preference</code>
     *
     * @param resourceId
     * @param value
     */
    public static final void saveBoolean(final int resourceId, final boolean value) {
        saveBoolean(getString(resourceId), value);
    }

    /**
     * 保存一个布尔类型的<code>Preference</code>
     *
     * @param key
     * @param value
     */
    public static final void saveBoolean(final String key, final boolean value) {
        if (key != null) {
            // Each save opens its own editor for one change, so several saves in a row are written
            // one by one.
            final Editor editor = preference.edit();
            editor.putBoolean(key, value);
            applyOrCommit(editor);
        }
    }

    /**
     * 保存一个整数类型的<code>Preference</code>
     *
     * @param resourceId
     * @param value
     */
    public static final void saveInt(final int resourceId, final int value) {
        saveInt(getString(resourceId), value);
    }

    /**
     * 保存一个整数类型的<code>Preference</code>
     *
     * @param key
     * @param value
     */
    public static final void saveInt(final String key, final int value) {
        if (key != null) {
            final Editor editor = preference.edit();
            editor.putInt(key, value);
            applyOrCommit(editor);
        }
    }

    /**
     * 保存一个长整型类型的<code>Preference</code>
     *
     * @param resourceId
     * @param value
     */
    public static final void saveLong(final int resourceId, final long value) {
        saveLong(getString(resourceId), value);
    }

    /**
     * 保存一个长整型类型的<code>Preference</code>
     *
     * @param key
     * @param value
     */
    public static final void saveLong(final String key, final long value) {
        if (key != null) {
            final Editor editor = preference.edit();
            editor.putLong(key, value);
            applyOrCommit(editor);
        }
    }

    /**
     * 保存一个字符串类型的<code>Preference</code>
     *
     * @param resourceId
     * @param value
     */
    public static final void saveString(final int resourceId, final String value) {
        saveString(getString(resourceId), value);
    }

    /**
     * 保存一个字符串类型的<code>Preference</code>
     *
     * @param key
     * @param value
     */
    public static final void saveString(final String key, final String value) {
        if (key != null) {
            final Editor editor = preference.edit();
            editor.putString(key, value);
            applyOrCommit(editor);
        }
    }

    /**
     * Deletes one key; a later read of it returns the caller's default.
     */
    public static void remove(String key){
        if (key != null) {
            final Editor editor = preference.edit();
            editor.remove(key);
            applyOrCommit(editor);
        }
    }
    /**
     * Turns a string resource id into a preference key. A missing resource is caught and gives
     * null, which every caller treats as no key.
     */
    private static final String getString(final int resourceId) {
        String string = null;
        try {
            string = context.getString(resourceId);
        } catch (android.content.res.Resources.NotFoundException e) {
        }
        return string;
    }

    /**
     * apply updates memory at once and writes to disk in the background. Only on devices below
     * GINGERBREAD_MR1 does this fall back to the synchronous commit. Neither result is checked.
     */
    private static final void applyOrCommit(Editor editor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
            editor.apply();
        else
            editor.commit();
    }

    /**
     * Removes every key in the default preferences, not only the keys written through this class.
     */
    public static final void clearSP() {
        final Editor editor = preference.edit();
        editor.clear();
        applyOrCommit(editor);
    }
    /**
     * cacheKey holds the time the data was cached, in seconds since the epoch, and intefaceKey
     * selects the allowed age from CacheFacade. Data is fresh while the current time minus
     * cacheTime is at most that age: cached at 1000 with an allowed age of 300, it is fresh at
     * 1300 and expired at 1301. A missing cacheKey reads as 0, and any exception reports expired.
     */
    public static boolean hasExpired(String cacheKey,String intefaceKey) {
        boolean hasExpired = true;
        try {
            long cacheTime = readLong(cacheKey, 0);
            long expiredTime = CacheFacade.getCacheTime(intefaceKey);
            if (System.currentTimeMillis() / 1000 - cacheTime <= expiredTime) {
                hasExpired = false;
            }
        } catch (Exception e) {
        }
        return hasExpired;
    }
}
