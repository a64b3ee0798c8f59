/*
 * Persists per-card flags in an ObjectBox box, one record per cardID, holding the current setID, a
 * clicked flag, a count and a timestamp. Every public method first locates the record through
 * findFlag. For that reason insert must have run for a card before markViewed, markClicked or
 * update change anything; otherwise they return silently. Changes are written back by putting the
 * same fetched object.
 */
package com.qq.ac.android.library.db.facade

import com.qq.ac.android.utils.LogUtil
import com.qq.ac.database.entity.CardNewFlagPO
import app.database.model.BoxStoreHolder
import io.objectbox.Box

/**
 *
 *<p>
 *     数据库Facade层
 *     CardNewFlagFacade
 *</p>
 *
 */
object CardNewFlagFacade {
    private const val TAG = "CardNewFlagFacade"

    /**
     * Recomputed on each access. When the store is not ready the !! throws, and that is caught and
     * turned into null so callers skip their work.
     */
    private val box: Box<CardNewFlagPO>?
        get() {
            return try {
                BoxStoreHolder.getStoreIfReady()!!.boxFor(CardNewFlagPO::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

    /**
     * Loads every record and scans them one by one, returning the first whose cardID matches.
     * insert skips cards already present, so it adds no second record for a cardID.
     */
    private fun findFlag(cardID: String): CardNewFlagPO? {
        val box = box ?: return null
        box
                .query().build().find().forEach {
                    if (it.cardID == cardID) {
                        return it
                    }
                }
        return null
    }

    fun isNew(cardID: String, setID: String): Boolean {
        val find = findFlag(cardID) ?: return false
        // The stored clicked flag is returned only while the record's setID equals the one asked
        // about; any other set yields false.
        return if (find.setID == setID) {
            find.clicked
        } else {
            false
        }
    }

    fun getClickCount(cardID: String): Int {
        val find = findFlag(cardID) ?: return 0
        return find.count
    }

    fun getLastUpdateTime(cardID: String): Long {
        val find = findFlag(cardID) ?: return 0L
        return find.timestamp
    }

    fun markViewed(cardID: String) {
        val find = findFlag(cardID) ?: return
        // The count goes back to 1, not 0. For example, insert starts at 0, two markClicked calls
        // with the matching set reach 2, and markViewed then leaves 1.
        find.count = 1
        find.clicked = false
        find.timestamp = System.currentTimeMillis()
        box?.put(find)
    }

    fun markClicked(cardID: String, setID: String) {
        val find = findFlag(cardID)
        if (find == null || find.setID != setID) {
            LogUtil.debug(TAG, "updateClicked setID is same $setID ")
            return
        }
        find.clicked = true
        find.count = find.count + 1
        box?.put(find)
        LogUtil.debug(TAG, "updateClicked clicked = true")
    }

    fun insert(cardID: String, setID: String) {
        val find = findFlag(cardID)
        if (find != null) {
            return
        }
        val po = CardNewFlagPO(0L, cardID, setID, false, 0, System.currentTimeMillis())
        box?.put(po)
    }

    fun update(cardID: String, setID: String) {
        val find = findFlag(cardID) ?: return
        // A new set clears clicked but keeps count and timestamp.
        if (find.setID != setID) {
            find.setID = setID
            find.clicked = false
            box?.put(find)
            LogUtil.debug(TAG, "updateCount count:${find.count}")
        } else {
            LogUtil.debug(TAG, "updateCount setID is same $setID ")
        }
    }
}
