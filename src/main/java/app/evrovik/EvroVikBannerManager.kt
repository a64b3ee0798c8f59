/*
 * Decides which child of a dynamic banner may be shown, based on how many times each item was
 * shown within a rolling window. Each showing is stored as an (itemId, time) record in the
 * ObjectBox store. shouldShow counts the records inside the window. pickShowableChild uses that
 * count to choose a child. A showing counts only once saveRecord has stored it, and clearExpired
 * removes records older than sixty days.
 */
package app.evrovik

import app.database.model.BoxStoreHolder
import app.log.LogsManager
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.database.entity.EvroVikBannerPO
import com.qq.ac.database.entity.EvroVikBannerPO_

object EvroVikBannerManager {
    private const val TAG = "EvroVikBannerManager"

    // 60 天
    private const val EXPIRE_DURATION = 5184000000L

    /**
     * Reads "count/day", so "3/7" gives count 3 and day 7; input with fewer than two
     * slash-separated parts returns null.
     */
    private fun parseFrequency(frequency: String): FrequencyData? {
        val parts = frequency.split("/")
        if (parts.size < 2) return null
        val firstPart = parts[0]
        val secondPart = parts[1]
        //默认第一位是次数，第二位是时间
        return FrequencyData(
            day = ParseHelper.parseIntOrZero(secondPart),
            count = ParseHelper.parseIntOrZero(firstPart)
        )
    }

    /**
     * An empty frequency allows the item, an unparsable one blocks it, and day 0 allows it without
     * counting. Otherwise it counts records in [now − day days, now], so with "2/3" and two
     * records in the last three days the item is blocked.
     */
    private fun shouldShow(data: DySubViewActionBase): Boolean {
        val frequency = data.view?.frequency
        LogsManager.debug(TAG, "shouldShow: itemId=${data.itemId} frequency=$frequency")
        if (frequency.isNullOrEmpty()) return true

        val frequencyData = parseFrequency(frequency) ?: return false
        val queryBox = BoxStoreHolder.awaitStore().boxFor(EvroVikBannerPO::class.java)
        if (frequencyData.isDayZero()) return true

        val itemId = data.itemId.orEmpty()
        val now = System.currentTimeMillis()
        val startTime = now - frequencyData.day * 24L * 60 * 60 * 1000

        val query = queryBox.query()
            .equal(EvroVikBannerPO_.itemId, itemId)
            .lessOrEqual(EvroVikBannerPO_.time, now)
            .greaterOrEqual(EvroVikBannerPO_.time, startTime)
            .build()
        val showCount = query.count()
        LogsManager.debug(TAG, "shouldShow: showCount=$showCount")
        return showCount < frequencyData.getCount()
    }

    /**
     * The removal runs while the log string is built, so it happens on every call and the number
     * of removed records is what gets logged.
     */
    fun clearExpired() {
        val queryBox = BoxStoreHolder.awaitStore().boxFor(EvroVikBannerPO::class.java)
        val expireTime = System.currentTimeMillis() - EXPIRE_DURATION
        LogsManager.debug(TAG, "clearExpireData: expireTime=$expireTime count=${
            queryBox.query().lessOrEqual(EvroVikBannerPO_.time, expireTime)
                .build()
                .remove()
        }")
    }

    /**
     * Returns the first child that passes its frequency check, in list order, or null when the
     * data is null, has no children, or every child is blocked.
     */
    fun pickShowableChild(data: DynamicViewData?): DySubViewActionBase? {
        if (data == null) {
            return null
        }
        val children = data.children
        if (children.isNullOrEmpty()) return null
        for (child in children) {
            if (shouldShow(child)) {
                return child
            }
        }
        return null
    }

    fun saveRecord(data: DySubViewActionBase) {
        val box = BoxStoreHolder.awaitStore().boxFor(EvroVikBannerPO::class.java)
        // The id is 0 so the store gives the record a new id, which means each call adds a
        // separate showing.
        box.put(EvroVikBannerPO(0L, data.itemId.orEmpty(), System.currentTimeMillis()))
    }


    /**
     * Frequency rule parsed from a string, with equality and hash based on day and count.
     */
    class FrequencyData(
        val day: Int,
        private val count: Int
    ) {
        fun getCount(): Int {
            return count
        }

        fun isDayZero(): Boolean {
            return day == 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FrequencyData) return false

            if (day != other.day) return false
            if (count != other.count) return false

            return true
        }

        override fun hashCode(): Int {
            var result = day
            result = 31 * result + count
            return result
        }

        override fun toString(): String {
            return "FrequencyData(day=$day, count=$count)"
        }


    }


}
