/*
 * Keeps a flat list of eid strings in an ObjectBox box, with append, remove-by-value and read-all
 * operations. Every call uses a box fetched through BoxStoreHolder, and all calls go through
 * null-safe chains on that result.
 */
package com.qq.ac.android.library.db.facade

import android.text.TextUtils
import app.database.model.BoxStoreHolder
import com.qq.ac.database.entity.PGVCachePO
import com.qq.ac.database.entity.PGVCachePO_

object PgvCacheFacade {
    /**
     * 记录一个eid
     */
    fun addEid(eid: String) {
        val box = BoxStoreHolder.awaitStore()?.boxFor(PGVCachePO::class.java)
        // Each call inserts a new row, so adding the same eid twice stores it twice.
        box?.put(PGVCachePO(0L, eid))
    }

    /**
     * 移除给定的eid
     */
    fun removeEids(eIds: List<String>) {
        if (eIds.isEmpty()) {
            return
        }
        val box = BoxStoreHolder.awaitStore()?.boxFor(PGVCachePO::class.java)
        eIds.forEach {
            if (!TextUtils.isEmpty(it)) {
                // Removes every row holding this eid, duplicates included. Empty strings are
                // skipped.
                box?.query()?.equal(PGVCachePO_.eId, it)?.build()?.remove()
            }
        }
    }

    /**
     * 获取所有缓存的eid
     */
    fun getAllEids(): ArrayList<String> {
        val box = BoxStoreHolder.awaitStore()?.boxFor(PGVCachePO::class.java)
        val list = box?.all
        val eids = arrayListOf<String>()
        // An empty list is returned when the box is missing or holds no rows.
        if (list.isNullOrEmpty()) {
            return eids
        }
        list.forEach {
            eids.add(it.eId)
        }
        return eids
    }
}
