/*
 * Keeps a persistent record of closed operation ads in an object box, one entity per item id with
 * the time it was closed. markAdClosed writes a record, queryAllOperationAds reads every record,
 * and removeExpiredClosedAds deletes records closed more than 30 days ago. Every call first waits
 * for the store through awaitStore before touching the box.
 */
package com.qq.ac.android.reader.comic.util

import androidx.annotation.WorkerThread
import app.database.model.BoxStoreHolder
import com.qq.ac.android.reader.comic.data.bean.PictureOperationAd
import com.qq.ac.database.entity.OperationAdPO
import com.qq.ac.database.entity.OperationAdPO_
import app.log.LogsManager

object OperationAdStore {

    /**
     * 关闭广告
     */
    fun markAdClosed(pictureOperationAd: PictureOperationAd) {
        // A null itemId is stored as an empty string, so every ad without an id shares one record.
        val adIndex = pictureOperationAd.itemId ?: ""
        val box = BoxStoreHolder.awaitStore().boxFor(OperationAdPO::class.java)
        val po = box.query()
            .equal(OperationAdPO_.itemId, adIndex)
            .build()
            .findFirst()
        LogsManager.debug("OperationAdUtil", "closeAd: $adIndex $po")
        // An existing record is left untouched, so the expiry window counts from the first close,
        // not the latest.
        if (po != null) {
            return
        }
        // Id 0 lets the box assign a new id on put; the close time is the current wall-clock
        // millis.
        box.put(OperationAdPO(0L, adIndex, System.currentTimeMillis()))
    }

    /**
     * 查询所有的关闭的广告
     */
    @WorkerThread
    fun queryAllOperationAds(): List<OperationAdPO> {
        val box = BoxStoreHolder.awaitStore().boxFor(OperationAdPO::class.java)
        return box.query().build().find()
    }

    /**
     * 删除已失效的关闭的广告
     */
    @WorkerThread
    fun removeExpiredClosedAds() {
        val box = BoxStoreHolder.awaitStore().boxFor(OperationAdPO::class.java)
        // 30 days in millis: 30*24*60*60 = 2,592,000 as Int, then *1000L widens to Long, giving
        // 2,592,000,000.
        val expireTime = System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L
        // The delete runs while the log message is built; remove() returns how many records were
        // deleted, and that count is what gets logged.
        LogsManager.debug(
            "OperationAdUtil",
            "removeExpireClosedAd: ${
                box.query()
                    .less(
                        OperationAdPO_.closeTime,
                        expireTime
                    )
                    .build()
                    .remove()
            }"
        )
    }
}
