/*
 * Tracks, per comic, the last broadcast id and how many broadcasts remain for the current day,
 * with a daily allowance of DEFAULT_COUNT. getBroadcastInfo reads that state, and saveBroadcast
 * records one broadcast and uses up one of the remaining count. Whenever the stored lastTime is
 * not the same day according to TimeUtils2.isSameDay, both methods treat the count as a fresh
 * DEFAULT_COUNT.
 */
package com.qq.ac.android.library.db.facade

import app.database.model.BoxStoreHolder
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.database.entity.ComicBroadcastPO
import com.qq.ac.database.entity.ComicBroadcastPO_
import kotlin.Pair

object ComicBroadcastFacade {
    private val DEFAULT_COUNT = 3

    private fun findBroadcast(comicId: String): ComicBroadcastPO? {
        return BoxStoreHolder.getStoreIfReady()?.boxFor(ComicBroadcastPO::class.java)
            ?.query()?.equal(ComicBroadcastPO_.comicId, comicId)
            ?.build()?.findFirst()
    }

    fun getBroadcastInfo(comicId: String): Pair<String, Int> {
        // With no stored row, the result is id "0" and the full allowance.
        val comicBroadcastPO = findBroadcast(comicId) ?: return Pair("0", DEFAULT_COUNT)
        return Pair(
            comicBroadcastPO.lastBroadcastId,
            if (TimeUtils2.isSameDay(comicBroadcastPO.lastTime)) comicBroadcastPO.remainCount else DEFAULT_COUNT
        )

    }

    fun saveBroadcast(comicId: String, broadcastId: String) {
        val comicBroadcast = findBroadcast(comicId)

        // Worked cases: remainCount 1 stored today gives 0; 0 stored today gives -1, clamped to 0;
        // any count stored on an earlier day gives 3 - 1 = 2.
        var count = (comicBroadcast?.takeIf { TimeUtils2.isSameDay(it.lastTime) }?.remainCount ?: DEFAULT_COUNT) - 1
        if (count < 0) {
            count = 0
        }
        // Reusing the found row's id makes put overwrite it; 0 inserts a new row.
        val comicBroadcastPO = ComicBroadcastPO(
            id = comicBroadcast?.id ?:0,
            comicId = comicId,
            lastBroadcastId = broadcastId,
            lastTime = System.currentTimeMillis(),
            remainCount = count
        )
        BoxStoreHolder.getStoreIfReady()?.boxFor(ComicBroadcastPO::class.java)?.put(comicBroadcastPO)
    }
}
