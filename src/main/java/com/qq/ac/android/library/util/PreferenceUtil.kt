package com.qq.ac.android.library.util

/**
 * The app's preferences under the names the screens call, handed to [SharedPreferencesUtil],
 * which holds them.
 */
object PreferenceUtil {

    @JvmStatic
    fun getBoolean(key: String?, defaultValue: Boolean): Boolean =
        SharedPreferencesUtil.readBoolean(key, defaultValue)

    @JvmStatic
    fun getInt(key: String?, defaultValue: Int): Int = SharedPreferencesUtil.readInt(key, defaultValue)

    @JvmStatic
    fun getLong(key: String?, defaultValue: Long): Long = SharedPreferencesUtil.readLong(key, defaultValue)

    @JvmStatic
    fun getString(key: String?, defaultValue: String?): String? =
        SharedPreferencesUtil.readString(key, defaultValue)

    @JvmStatic
    fun putBoolean(key: String?, value: Boolean) = SharedPreferencesUtil.saveBoolean(key, value)

    @JvmStatic
    fun setBoolean(key: String?, value: Boolean) = SharedPreferencesUtil.saveBoolean(key, value)

    @JvmStatic
    fun setInt(key: String?, value: Int) = SharedPreferencesUtil.saveInt(key, value)

    @JvmStatic
    fun putLong(key: String?, value: Long) = SharedPreferencesUtil.saveLong(key, value)

    @JvmStatic
    fun putString(key: String?, value: String?) = SharedPreferencesUtil.saveString(key, value)

    /**
     * Whether the time saved under [cacheKey] is older than the cache time of [interfaceKey].
     */
    @JvmStatic
    fun isRefreshExpired(cacheKey: String?, interfaceKey: String?): Boolean =
        SharedPreferencesUtil.hasExpired(cacheKey, interfaceKey)
}
