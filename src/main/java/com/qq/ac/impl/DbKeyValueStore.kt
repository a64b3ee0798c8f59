/*
 * Implements the cache store by forwarding each read, write, removal and clear straight to
 * CacheConfFacade under the same key, keeping no state of its own.
 */
package com.qq.ac.impl

import android.content.ContentValues
import com.qq.ac.android.library.db.facade.CacheConfFacade
import cache.CacheStore

class DbKeyValueStore : CacheStore {

    override fun getTime(key: String): Long {
        return CacheConfFacade.getCacheTime2(key)
    }

    override fun getValues(key: String): ContentValues? {
        return CacheConfFacade.getCacheValues(key)
    }

    override fun remove(key: String) {
        CacheConfFacade.removeCache(key)
    }

    /**
     * A null value is handed to the facade as is; how it is stored is decided there.
     */
    override fun setValue(key: String, value: String?) {
        CacheConfFacade.putCache(key, value)
    }

    override fun clear() {
        CacheConfFacade.clearCache()
    }

    override fun getValue(key: String): String? {
        return CacheConfFacade.getCacheString(key)
    }
}
