/*
 * Keeps a list of recently used tag ids, one row per tag, each stamped with its last use time.
 * saveRecentTags refreshes or inserts rows and then calls trimToLimit, which keeps only the newest
 * MAX_SIZE rows by add_time. getRecentTags returns the stored ids newest first.
 */
package com.qq.ac.android.library.db.facade

import app.database.model.BoxStoreHolder
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail
import com.qq.ac.database.entity.RecentUsedTagPO
import com.qq.ac.database.entity.RecentUsedTagPO_
import io.objectbox.query.QueryBuilder

object RecentTagFacade {
    private const val MAX_SIZE = 20

    private fun trimToLimit() {
        val box = BoxStoreHolder.awaitStore().boxFor(RecentUsedTagPO::class.java)
        // Sorted ascending by add_time, so the oldest rows come first and are the ones cut.
        val result = box.query().order(RecentUsedTagPO_.add_time).build().find()
        if (result.size > MAX_SIZE) {
            val needRemove = mutableListOf<RecentUsedTagPO>()
            // Indices 0 through size - MAX_SIZE - 1 are removed, exactly the excess. With 25
            // rows, 5 are removed and 20 remain.
            result.forEachIndexed { i, recentUsedTagPO ->
                if (i < result.size - MAX_SIZE) {
                    needRemove.add(recentUsedTagPO)
                }
            }
            box.remove(needRemove)
        }
    }

    /**
     * Synchronized on the object, so concurrent saves do not interleave their lookups, inserts and
     * trims. The other methods here take no lock.
     */
    @Synchronized
    fun saveRecentTags(data: ArrayList<TagDetail>) {
        val box = BoxStoreHolder.awaitStore().boxFor(RecentUsedTagPO::class.java)
        val saveList = mutableListOf<RecentUsedTagPO>()
        // Each lookup runs before anything is put, so a tag id repeated within data and not yet
        // stored yields two new rows.
        data.forEach {
            box.query().equal(RecentUsedTagPO_.tag_id, it.tagId).build().findFirst()?.let { result->
                result.add_time = System.currentTimeMillis()
                saveList.add(result)
            }?: saveList.add(RecentUsedTagPO(id = 0L, tag_id = it.tagId,add_time = System.currentTimeMillis()))
        }
        box.put(saveList)
        trimToLimit()
    }

    fun clearAll() {
        BoxStoreHolder.awaitStore().boxFor(RecentUsedTagPO::class.java).removeAll()
    }

    /**
     * Only the first row with this tag id is removed.
     */
    fun removeRecentTag(tagId: String) {
        val box = BoxStoreHolder.awaitStore().boxFor(RecentUsedTagPO::class.java)
        val result = box.query().equal(RecentUsedTagPO_.tag_id, tagId).build().findFirst()
        result?.let {
            it.id?.let { id ->
                box.remove(id)
            }
        }
    }

    fun getRecentTags(): ArrayList<TagDetail> {
        val box = BoxStoreHolder.awaitStore().boxFor(RecentUsedTagPO::class.java)
        val all = ArrayList<TagDetail>()
        val result = box.query().order(RecentUsedTagPO_.add_time, QueryBuilder.DESCENDING).build().find()
        result.forEach {
            // Only tagId is set on each returned TagDetail.
            val tagDetail = TagDetail()
            tagDetail.tagId = it.tag_id
            all.add(tagDetail)
        }
        return all
    }
}
