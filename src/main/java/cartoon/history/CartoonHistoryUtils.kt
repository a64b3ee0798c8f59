/*
 * Keeps one stored history record per cartoon, holding how many times it was played today and when
 * tips were last shown. Each public method looks up the record through findHistory, then reads,
 * updates or removes it. Only saveVideoPlay creates records. The play count is tied to the day in
 * saveCountTime, so getPlaySize reports 0 once that day has passed.
 */
package cartoon.history

import app.database.model.BoxStoreHolder
import app.log.LogsManager
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.database.entity.ShortVideoHistoryPO
import com.qq.ac.database.entity.ShortVideoHistoryPO_

object CartoonHistoryUtils {

    /**
     * The getter runs on every access, so each call fetches the box from the store again.
     */
    private val historyBox
        get() = BoxStoreHolder.awaitStore().boxFor(ShortVideoHistoryPO::class.java)

    /**
     * Returns the first record whose cartoonId matches, or null if there is none; if several
     * match, only the first is ever read or changed.
     */
    private fun findHistory(cartoonId: String): ShortVideoHistoryPO? {
        return historyBox.query()
            .apply {
                equal(ShortVideoHistoryPO_.cartoonId, cartoonId)
            }
            .build()
            .findFirst()
    }

    fun removeHistory(animationId: String) {
        val shortVideoHistoryPO = findHistory(animationId)
        shortVideoHistoryPO?.id?.let { id ->
            historyBox.remove(id)
        }
    }

    /**
     * 获取今天播放了多少次
     */
    fun getPlaySize(animationId: String) : Int {
        val shortVideoHistoryPO = findHistory(animationId) ?: return 0
        // A count saved on an earlier day reads as 0 plays today, although the stored value itself
        // is left unchanged.
        if (!DateUtil.isSameDay(shortVideoHistoryPO.saveCountTime)) {
            return 0
        }
        return shortVideoHistoryPO.playCountSize
    }

    fun getLastPlayTime(cartoonId: String): Long {
        // Returns -1 when no record exists; touchHistory is the method that updates this
        // timestamp.
        return findHistory(cartoonId)?.showTipsTime ?: -1L
    }

    fun touchHistory(cartoonId: String) {
        // Does nothing without an existing record, since only saveVideoPlay creates one.
        val item = findHistory(cartoonId) ?: return
        item.showTipsTime = System.currentTimeMillis()
        historyBox.put(item)
    }

    fun saveVideoPlay(animationId: String, vid: String) {
        LogsManager.debug("CartoonHistoryUtils",
            "saveVideoPlayHistory animationId:$animationId, vid:$vid")
        var shortVideoHistoryPO = findHistory(animationId)
        if (shortVideoHistoryPO == null) {
            // A first play creates the record with a count of 1, stamped with the current time.
            shortVideoHistoryPO = ShortVideoHistoryPO(0, animationId, vid, 1, System.currentTimeMillis())
        } else {
            // Same day: store the count + 1. Another day with a different vid: reset to 1. Another day
            // with the same vid: keep the value as is.
            if (DateUtil.isSameDay(shortVideoHistoryPO.saveCountTime)) {
                shortVideoHistoryPO.playCountSize = shortVideoHistoryPO.playCountSize + 1
            } else if (shortVideoHistoryPO.vid != vid){
                shortVideoHistoryPO.playCountSize = 1
            } else {
                LogsManager.debug("CartoonHistoryUtils", "saveVideoPlayHistory vid is same")
            }
            // Refreshed in every branch, so the next play on the same day increments the count.
            // For example, a count of 3 saved yesterday with the same vid stays 3 and becomes
            // today's count, so the next play makes it 4.
            shortVideoHistoryPO.saveCountTime = System.currentTimeMillis()
        }
        LogsManager.debug(
            "CartoonHistoryUtils",
            "saveVideoPlayHistory playSize:${shortVideoHistoryPO.playCountSize}"
        )
        historyBox.put(shortVideoHistoryPO)
    }
}
