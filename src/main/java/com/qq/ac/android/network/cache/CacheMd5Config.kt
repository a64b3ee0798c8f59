package com.qq.ac.android.network.cache

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContextHolder
import com.obtenia.easyandroid.easy.StoredConfig
import java.io.Serializable

/**
 * Key-value string store backed by the private SharedPreferences file "net_cache_md5"; a value
 * written by save is read back by get under the same key.
 */
object CacheMd5Config : StoredConfig(), Serializable {
    /**
     * Lazy, so the preferences file is opened only on the first get or save, and
     * AppContextHolder.context must be set by then.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        AppContextHolder.context.getSharedPreferences("net_cache_md5", Context.MODE_PRIVATE)
    }

    /**
     * Returns null when nothing has been saved under the key.
     */
    fun get(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    /**
     * apply() writes to disk in the background, but a get right after save already sees the new
     * value.
     */
    fun save(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

}
