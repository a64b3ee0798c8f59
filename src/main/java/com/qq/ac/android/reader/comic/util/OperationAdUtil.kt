/*
 * Keeps a local database box of operation ads the user has closed, each record holding an item id
 * and a close time. closeAd writes at most one record per item id. getOperationAds returns every
 * stored record for callers to check against. removeExpiredClosedAds deletes records whose close
 * time is more than 30 days old.
 */
package com.qq.ac.android.reader.comic.util

import androidx.annotation.WorkerThread
import com.qq.ac.android.reader.comic.data.bean.PictureOperationAd
import com.qq.ac.database.entity.OperationAdPO
import com.qq.ac.database.entity.OperationAdPO_
import logging.Logger
import app.database.model.BoxStoreHolder

object OperationAdUtil {

    private const val TAG = "OperationAdUtil"

    fun closeAd(pictureOperationAd: PictureOperationAd) {
        // A null item id is both matched and stored as an empty string.
        val itemId = pictureOperationAd.itemId.orEmpty()
        val box = BoxStoreHolder.getStore().boxFor(OperationAdPO::class.java)
        val put = box.query()
            .equal(OperationAdPO_.itemId, itemId)
            .build()
            .findFirst()

        Logger.info(TAG, "closeAd: $itemId $put")
        // An existing record means the ad is already closed, so its first close time is kept
        // rather than refreshed.
        if (put != null) {
            return
        }

        val adPO = OperationAdPO(0L, itemId, System.currentTimeMillis())
        box.put(adPO)
    }

    @WorkerThread
    fun getOperationAds(): List<OperationAdPO> {
        val box = BoxStoreHolder.getStore().boxFor(OperationAdPO::class.java)
        return box.query().build().find()
    }

    /**
     * 移除过期的关闭记录（30天）
     */
    @WorkerThread
    fun removeExpiredClosedAds() {
        val box = BoxStoreHolder.getStore().boxFor(OperationAdPO::class.java)
        // 30 days is 2,592,000,000 ms, which is larger than the Int maximum of 2,147,483,647, so
        // the 1000L makes the product a Long.
        val expireTime = System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L
        val query = box.query()
            .less(OperationAdPO_.closeTime, expireTime)
            .build()

        // remove() deletes every matching record, and the count it returns is what gets logged.
        Logger.info(TAG, "removeExpireClosedAd: ${query.remove()}")
    }
}
