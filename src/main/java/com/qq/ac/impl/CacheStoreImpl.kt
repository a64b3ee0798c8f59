package com.qq.ac.impl

import android.content.ContentValues
import com.qq.ac.android.library.db.facade.LocalCacheFacade
import app.storage.LocalCache

/**
 * Every call goes to LocalCacheFacade. clearCache clears the whole facade, not only entries
 * written through this class.
 */
class CacheStoreImpl : LocalCache {

    override fun remove(key: String) {
        LocalCacheFacade.remove(key)
    }

    /**
     * A null value is forwarded to the facade as it is.
     */
    override fun put(key: String, value: String?) {
        LocalCacheFacade.put(key, value)
    }

    override fun getContentValues(key: String): ContentValues? {
        return LocalCacheFacade.getContentValues(key)
    }

    override fun getValue(key: String): String? {
        return LocalCacheFacade.getValue(key)
    }

    override fun getLong(key: String): Long {
        return LocalCacheFacade.getLong(key)
    }

    override fun clearCache() {
        LocalCacheFacade.clearAll()
    }

}
