package com.qq.ac.impl

import android.content.ContentValues
import com.qq.ac.android.library.db.facade.CacheConfFacade
import app.storage.LocalCache

/**
 * Every call goes to CacheConfFacade. clearCache clears the whole facade, not only entries
 * written through this class.
 */
class CacheStoreImpl : LocalCache {

    override fun remove(key: String) {
        CacheConfFacade.removeCache(key)
    }

    /**
     * A null value is forwarded to the facade as it is.
     */
    override fun put(key: String, value: String?) {
        CacheConfFacade.putCache(key, value)
    }

    override fun getContentValues(key: String): ContentValues? {
        return CacheConfFacade.getCacheValues(key)
    }

    override fun getValue(key: String): String? {
        return CacheConfFacade.getCacheString(key)
    }

    override fun getLong(key: String): Long {
        return CacheConfFacade.getCacheTime2(key)
    }

    override fun clearCache() {
        CacheConfFacade.clearCache()
    }

}
