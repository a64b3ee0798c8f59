/*
 * Wraps the ObjectBox box of YYBBoxPO entities and converts between them and the YYBData values
 * callers use. Every public method starts from getBox, which returns null when the store is not
 * ready or opening the box throws. In that case each method does nothing or returns null instead
 * of failing. Lookups by appId load all records and scan them in order, returning the first match.
 * updateOrInsert reuses that lookup to merge into an existing record or create a new one.
 */
package com.tencent.livetobsdk.module.apprecommend.appointdownload.db

import com.qq.ac.database.entity.YYBBoxPO

import app.database.model.BoxStoreHolder

import io.objectbox.Box

class YYBBoxFacade {

    /**
     * Exceptions are printed and swallowed, so callers cannot tell a failure from a store that is
     * not yet ready.
     */
    private fun getBox(): Box<YYBBoxPO>? {
        try {
            return BoxStoreHolder.getStoreIfReady()?.boxFor(YYBBoxPO::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun clear() {
        val box = getBox()
        box?.removeAll()
    }

    /**
     * True when at least one record exists, whatever its appId.
     */
    fun isExist(): Boolean {
        return getYYBBoxPO() != null
    }

    /**
     * Argument order follows YYBData's constructor, which differs from the YYBBoxPO constructor
     * order used in updateOrInsert.
     */
    private fun createData(po: YYBBoxPO): YYBData {
        return YYBData(po.appId, po.startTime,  po.endTime, po.title, po.url,
            po.packageName, po.downloadReport, po.installReport, po.reminder, po.downloaded)
    }

    private fun getYYBBoxPO(): YYBBoxPO? {
        val box = getBox()
        if (box == null) {
            return null
        } else {
            return box.query().build().findFirst()
        }
    }

    /**
     * Returns null when the box is unavailable and an empty list when it holds no records, so
     * callers must handle both cases.
     */
    fun getAllYYBData(): List<YYBData>? {
        val box = getBox()
        if (box == null) {
            return null
        } else {
            val list: MutableList<YYBData> = mutableListOf()
            val poList = box.query().build().find()
            poList.map { list.add(createData(it)) }
            return list
        }
    }

    private fun getYYBDataPo(appId: String): YYBBoxPO? {
        val box = getBox()
        if (box == null) {
            return null
        } else {
            val poList = box.query().build().find()
            poList.map {
                if (it.appId.equals(appId)) {
                    return  it
                }
            }
            return null
        }
    }

    fun getYYBData(appId: String): YYBData? {
        val box = getBox()
        if (box == null) {
            return null
        } else {
            val poList = box.query().build().find()
            poList.map {
                if (it.appId.equals(appId)) {
                    return createData(it)
                }
            }
            return null
        }
    }

    fun updateOrInsert(yybData: YYBData?) {
        if (yybData == null) {
            return
        }
        // Matching is by appId only. With duplicate appIds, the first stored record is the one
        // updated.
        var po = getYYBDataPo(yybData.appId)
        if (po == null) {
            // Id 0 tells ObjectBox to assign a new id on put.
            po = YYBBoxPO(0, yybData.appId, yybData.title, yybData.startTime, yybData.endTime, yybData.packageName, yybData.url,
                yybData.downloadReport, yybData.installReport, yybData.reminder, yybData.downloaded)
        } else {
            // appId, startTime and endTime are always overwritten. The other fields keep their
            // stored value when the incoming one is null, e.g. a YYBData with only url set changes
            // url and leaves title as stored.
            po.appId = yybData.appId
            po.startTime = yybData.startTime
            po.endTime = yybData.endTime
            po.title = yybData.title ?: po.title
            po.packageName = yybData.packageName ?:po.packageName
            po.url = yybData.url ?: po.url
            po.downloadReport = yybData.downloadReport ?: po.downloadReport
            po.installReport = yybData.installReport ?: po.installReport
            po.reminder = yybData.reminder ?: po.reminder
            po.downloaded = yybData.downloaded ?: po.downloaded
        }

        // getBox is called again here. If the store became unavailable after the lookup, the put
        // is skipped silently.
        getBox()?.put(po)
    }
}
