/*
 * Buffers reading-duration report items in a local ObjectBox box until they are sent. saveData
 * turns an item into a record off the caller's thread. getAllData reads every record back with
 * rawId set to the record id, and delData removes items by that rawId, so items to delete have to
 * come from getAllData. When the store is not ready, each operation does nothing.
 */
package com.qq.ac.android.library.db.facade

import com.qq.ac.android.bean.ComicReportItem
import com.qq.ac.database.entity.ComicReadTimePO
import app.database.model.BoxStoreHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *
 *<p>
 *     数据库Facade层
 *     ComicReadTimeFacade，保存阅读时长上报数据
 *</p>
 *
 */
object ComicReadTimeFacade {

    /**
     * 保存本地上报数据
     */
    fun saveData(data: ComicReportItem) {
        // 异步保存数据
        GlobalScope.launch(Dispatchers.IO) {
            // Fire-and-forget on GlobalScope, so the caller gets no result and no failure. Null
            // fields are stored as empty strings or zero.
            BoxStoreHolder.getStoreIfReady()?.boxFor(ComicReadTimePO::class.java)?.let {
                // An id of 0 lets ObjectBox assign a new id, so each call adds a new record.
                val po = ComicReadTimePO (
                    0L,
                    comicId = data.comicId ?: "",
                    chapterId = data.chapterId ?: "",
                    duration = data.du ?: 0L,
                    startTime = data.startTime ?: 0,
                    endTime = data.endTime ?: 0,
                    source = data.source,
                    payType = data.payType,
                    vipState = data.vipState,
                )
                it.put(po)
            }
        }
    }

    /**
     * 查询所有保存的上报数据
     */
    suspend fun getAllData(): ArrayList<ComicReportItem> {
        return withContext(Dispatchers.IO){
            val list = ArrayList<ComicReportItem>()
            BoxStoreHolder.getStoreIfReady()?.boxFor(ComicReadTimePO::class.java)?.all?.forEach {
                it.let { po ->
                    val comicReportItem = ComicReportItem().apply {
                        comicId = po.comicId
                        chapterId = po.chapterId
                        du = po.duration
                        startTime = po.startTime
                        endTime = po.endTime
                        rawId = po.id
                        source = po.source
                        payType = po.payType
                        vipState = po.vipState
                    }
                    list.add(comicReportItem)
                }
            }
            list
        }
    }

    /**
     * 删除保存的上报数据
     */
    suspend fun delData(datas: ArrayList<ComicReportItem>): Boolean {
        return withContext(Dispatchers.IO) {
            // An item without rawId is removed by id -1L. True is returned even when the store was
            // not ready and nothing was removed.
            BoxStoreHolder.getStoreIfReady()?.boxFor(ComicReadTimePO::class.java)?.let {
                datas.forEach { reportItem ->
                    it.remove(reportItem.rawId ?: -1L)
                }
            }
            true
        }
    }

    /**
     * 清空本地保存的上报数据
     */
    fun clearAll() {
        // Unlike the other methods here, this runs on the caller's thread.
        BoxStoreHolder.getStoreIfReady()?.boxFor(ComicReadTimePO::class.java)?.removeAll()
    }
}
