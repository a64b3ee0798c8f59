package cache

import android.content.ContentValues

/**
 * The app's key-value cache, looked up through ServiceLocator; the start registers the database
 * one (DbKeyValueStore).
 */
interface CacheStore {
    fun getValue(key: String): String?

    fun setValue(key: String, value: String?)

    fun getTime(key: String): Long

    fun getValues(key: String): ContentValues?

    fun remove(key: String)

    fun clear()
}
