/*
 * Records which tag ids the user has viewed or subscribed to, with the last add time and a
 * subscribed flag in action. Only logged-in users write history, but rows carry no user key, so
 * reads return all stored rows. trimOldEntries caps the history at MAX_COUNT before each new
 * insert. The read methods order by addTime, newest first.
 */
package com.qq.ac.android.library.db.facade

import app.database.model.BoxStoreHolder
import com.qq.ac.android.bean.httpresponse.IndoorsyListResponse
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.database.entity.TagHistoryPO
import com.qq.ac.database.entity.TagHistoryPO_
import io.objectbox.query.QueryBuilder

object TagHistoryFacade {
    private const val MAX_COUNT = 50
    private const val TAG = "TagHistoryFacade"



    private fun trimOldEntries() {
        val box = BoxStoreHolder.awaitStore().boxFor(TagHistoryPO::class.java)
        // Sorted newest first, so last() is the oldest row.
        val result = box.query().order(TagHistoryPO_.addTime, QueryBuilder.DESCENDING).build().find()

        // Removes one row per call. It runs just before an insert, so a table of 50 rows drops to
        // 49 and then returns to 50.
        if (result.size >= MAX_COUNT) {
            box.remove(result.last())
            LogUtil.debug(TAG, "checkDBSize remove   = " + result.last().toString() + " ")
        }
    }

    fun addTag(tagId: String?, isSubscribed: Boolean) {
        if (!LoginManager.isLoggedIn()) {//如果未登录，数据库不存储
            LogUtil.debug(TAG,"addTag return  isLogin = " + LoginManager.isLoggedIn())
            return
        }

        if (tagId.isNullOrEmpty()) {
            return
        }
        val box = BoxStoreHolder.awaitStore().boxFor(TagHistoryPO::class.java)
        var po = box.query().equal(TagHistoryPO_.tagId, tagId).build().findFirst()
        // An existing row only has its action set when isSubscribed is true, so this method never
        // turns a subscribed tag back to false.
        if (po != null) {
            po.addTime = System.currentTimeMillis()
            if (isSubscribed) {
                po.action = isSubscribed
            }
        } else {
            // Trimming happens only for new tags; refreshing an existing tag does not change the
            // row count.
            po = TagHistoryPO(id = 0L, tagId = tagId, addTime = System.currentTimeMillis(), action = isSubscribed)
            trimOldEntries()
        }
        box.put(po)
        LogUtil.debug(TAG, "addTag tag  = $tagId")
    }

    fun clearAll() {
        BoxStoreHolder.awaitStore()?.boxFor(TagHistoryPO::class.java)?.removeAll()
    }

    fun removeTag(tagId: String?) {
        if (tagId.isNullOrEmpty()) {
            return
        }
        val box = BoxStoreHolder.awaitStore()?.boxFor(TagHistoryPO::class.java)
        box?.query()?.equal(TagHistoryPO_.tagId, tagId)?.build()?.remove()
    }

    fun getRecommendHistory(recommends: List<IndoorsyListResponse.TagInfo>): List<String> {
        val list = mutableListOf<String>()
        val box = BoxStoreHolder.awaitStore().boxFor(TagHistoryPO::class.java)
        // Selects subscribed rows, newest first, and adds one notEqual condition for each
        // recommended tag so those tags are left out.
        val builder = box.query().order(TagHistoryPO_.addTime, QueryBuilder.DESCENDING).equal(TagHistoryPO_.action, true)
        recommends.forEach {
            builder.notEqual(TagHistoryPO_.tagId, it.getTagId())
        }
        // Offset 0 and limit 10 return at most the ten newest matches. A null tagId is added as an
        // empty string.
        builder.build().find(0, 10).forEach {
            list.add(it.tagId ?: "")
        }
        return list
    }

    /**
     * 获取标签在用户历史标签中的添加时间
     */
    fun getTagAddTime(tagId: String): Long {
        val box = BoxStoreHolder.awaitStore().boxFor(TagHistoryPO::class.java)
        val result = box.query().equal(TagHistoryPO_.tagId, tagId).build().findFirst()
        return result?.addTime ?: 0L
    }

    fun getTagHistory(): ArrayList<String?>? {
        val all = ArrayList<String?>()
        val box = BoxStoreHolder.awaitStore().boxFor(TagHistoryPO::class.java)
        box.query().order(TagHistoryPO_.addTime, QueryBuilder.DESCENDING).build().find().forEach {
            all.add(it.tagId)
        }
        return all
    }
}
