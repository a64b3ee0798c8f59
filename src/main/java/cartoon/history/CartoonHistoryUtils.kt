package cartoon.history

import app.database.model.BoxStoreHolder
import app.log.LogsManager
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.database.entity.ShortVideoHistoryPO
import com.qq.ac.database.entity.ShortVideoHistoryPO_

object CartoonHistoryUtils {

    /**
     * Resolved on every access, so each query goes through BoxStoreHolder.awaitStore() instead of
     * reusing a cached box.
     */
    private val historyBox
        get() = BoxStoreHolder.awaitStore().boxFor(ShortVideoHistoryPO::class.java)

    /**
     * Returns only the first matching record, or null when no record has this cartoonId.
     */
    private fun findHistory(cartoonId: String): ShortVideoHistoryPO? {
        return historyBox.query()
            .apply {
                k(ShortVideoHistoryPO_.cartoonId, cartoonId)
            }
            .build()
            .findFirst()
    }

    fun removeHistory(animationId: String) {
        val shortVideoHistoryPO = findHistory(animationId)
        shortVideoHistoryPO?.b()?.let { id ->
            historyBox.u(id)
        }
    }

    /**
     * 获取今天播放了多少次
     */
    fun getPlaySize(animationId: String) : Int {
        val shortVideoHistoryPO = findHistory(animationId) ?: return 0
        // A record whose stored day is not today counts as zero plays.
        if (!DateUtil.isSameDay(shortVideoHistoryPO.d())) {
            return 0
        }
        return shortVideoHistoryPO.c()
    }

    fun getLastPlayTime(cartoonId: String): Long {
        // -1 means no record exists for this cartoonId.
        return findHistory(cartoonId)?.e() ?: -1L
    }

    fun touchHistory(cartoonId: String) {
        // Only refreshes an existing record; never creates one.
        val item = findHistory(cartoonId) ?: return
        item.j(System.currentTimeMillis())
        historyBox.o(item)
    }

    fun saveVideoPlay(animationId: String, vid: String) {
        LogsManager.debug("CartoonHistoryUtils",
            "saveVideoPlayHistory animationId:$animationId, vid:$vid")
        var shortVideoHistoryPO = findHistory(animationId)
        if (shortVideoHistoryPO == null) {
            shortVideoHistoryPO = ShortVideoHistoryPO(0, animationId, vid, 1, System.currentTimeMillis())
        } else {
            // Same day: store c() + 1. Another day with a different vid: reset to 1. Another day
            // with the same vid: keep the value as is.
            if (DateUtil.isSameDay(shortVideoHistoryPO.d())) {
                shortVideoHistoryPO.h(shortVideoHistoryPO.c() + 1)
            } else if (shortVideoHistoryPO.f() != vid){
                shortVideoHistoryPO.h(1)
            } else {
                LogsManager.debug("CartoonHistoryUtils", "saveVideoPlayHistory vid is same")
            }
            shortVideoHistoryPO.i(System.currentTimeMillis())
        }
        LogsManager.debug(
            "CartoonHistoryUtils",
            "saveVideoPlayHistory playSize:${shortVideoHistoryPO.c()}"
        )
        historyBox.o(shortVideoHistoryPO)
    }
}
