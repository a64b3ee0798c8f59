/*
 * Keeps the user's tag search history, one row per tag id, each stamped with its last search time.
 * saveSearchTag refreshes or inserts the row for one tag and then trims the table to the newest
 * MAX_SIZE rows. getSearchTags lists the ids newest first.
 */
package com.qq.ac.android.library.db.facade

import app.database.model.BoxStoreHolder
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail
import com.qq.ac.database.entity.TagSearchHistoryPO
import com.qq.ac.database.entity.TagSearchHistoryPO_

object TagSearchHistoryFacade {
    private const val MAX_SIZE = 20

    private fun trimOldEntries() {
        val box = BoxStoreHolder.awaitStore().boxFor(TagSearchHistoryPO::class.java)
        // Ascending by add_time, so the oldest rows lead the list and are the ones removed.
        val result = box.query().order(TagSearchHistoryPO_.add_time).build().find()
        if (result.size > MAX_SIZE) {
            val needRemove = mutableListOf<TagSearchHistoryPO>()
            // Removes indices 0 through size - MAX_SIZE - 1. With 23 rows, 3 are removed and 20
            // remain.
            result.forEachIndexed { i, recentUsedTagPO ->
                if (i < result.size - MAX_SIZE) {
                    needRemove.add(recentUsedTagPO)
                }
            }
            box.remove(needRemove)
        }
    }

    /**
     * Synchronized on the object, so the lookup, put and trim of two saves do not interleave.
     */
    @Synchronized
    fun saveSearchTag(data: TagDetail) {
        val box = BoxStoreHolder.awaitStore().boxFor(TagSearchHistoryPO::class.java)
        val saveList = mutableListOf<TagSearchHistoryPO>()
        // saveList always ends up with exactly one row: either the existing row with a new time,
        // or a new row with id 0.
        box.query().equal(TagSearchHistoryPO_.tag_id, data.tagId).build().findFirst()?.let { result->
            result.add_time = System.currentTimeMillis()
            saveList.add(result)
        }?: saveList.add(TagSearchHistoryPO(id = 0L, tag_id = data.tagId,add_time = System.currentTimeMillis()))

        box.put(saveList)
        trimOldEntries()
    }


    /**
     * Only the first row with this tag id is removed; nothing happens when no row matches.
     */
    fun removeSearchTag(tagId: String){
        val box = BoxStoreHolder.awaitStore().boxFor(TagSearchHistoryPO::class.java)
        val result = box.query().equal(TagSearchHistoryPO_.tag_id, tagId).build().findFirst()
        result?.let {
            it.id?.let { id ->
                box.remove(id)
            }
        }
    }


    fun getSearchTags(): ArrayList<String?> {
        val box = BoxStoreHolder.awaitStore().boxFor(TagSearchHistoryPO::class.java)
        val result = arrayListOf<String?>()
        // Flag 1 is ObjectBox's DESCENDING order flag, so the newest searches come first.
        box.query().order(TagSearchHistoryPO_.add_time,1).build().find().forEach{
            result.add(it.tag_id)
        }
        return result
    }

}
