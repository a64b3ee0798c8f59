/*
 * Works with the SplashInfoPO box from ObjectBoxManager's store to keep splash-screen entries.
 * toEntity builds a fresh record from server SplashChildren. The other methods fetch the box again
 * on each call. When no box comes back, the write methods do nothing and the list reads return an
 * empty list. The two update methods query the box on SplashInfoPO_.itemId with the given id,
 * change one field on the record they get, and pass it back to the box.
 */
package app.splash.cache

import com.qq.ac.android.splash.data.SplashInfo
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.database.entity.SplashInfoPO
import com.qq.ac.database.entity.SplashInfoPO_
import database.ObjectBoxManager

object SplashInfoCache {
    fun saveAll(data: List<SplashInfoPO>) {
        val box = ObjectBoxManager.store().g(SplashInfoPO::class.java)
        box?.p(data)
    }

    fun clearAll() {
        val box = ObjectBoxManager.store().g(SplashInfoPO::class.java)
        box?.w()
    }

    fun getAll(): List<SplashInfoPO> {
        val box = ObjectBoxManager.store().g(SplashInfoPO::class.java)
        // A null at any step of the chain yields an empty list.
        return box?.query()?.e()?.z() ?: emptyList()
    }

    fun getPendingDownloads(): List<SplashInfoPO> {
        val box = ObjectBoxManager.store().g(SplashInfoPO::class.java)
        // Only records whose downloadComplete is false are selected, which toEntity sets for every
        // new record.
        return box?.query()?.k(SplashInfoPO_.downloadComplete, false)?.e()?.z() ?: emptyList()
    }

    /**
     * itemId, startTime and endTime become Long, action and report are stored as JSON strings, and
     * alreadyDisplayCount starts at 0.
     */
    fun toEntity(splashChildren: SplashInfo.SplashChildren): SplashInfoPO {
        with(splashChildren) {
            return SplashInfoPO(
                id = 0L,
                itemId = itemId.toLong(),
                splashPic = view.pic,
                splashButton = view.button,
                splashTitle = view.title,
                action = JsonUtils.toJson(action),
                startTime = view.startTime.toLong(),
                endTime = view.endTime.toLong(),
                clientFix = view.clientFix,
                isImportant = view.isImportant,
                displayTimes = view.displayTimes,
                alreadyDisplayCount = 0,
                downloadComplete = false,
                report = JsonUtils.toJson(report)
            )
        }
    }

    fun incrementDisplayTimes(itemId: Long) {
        val box = ObjectBoxManager.store().g(SplashInfoPO::class.java)
        val po = box?.query()?.h(SplashInfoPO_.itemId, itemId)?.e()?.B()
        // A non-null record also means the box was found; otherwise nothing changes. A count of 2
        // becomes 3 before the record goes back.
        if (po != null) {
            po.alreadyDisplayCount += 1
            box.o(po)
        }
    }

    fun setDownloadComplete(itemId: Long, downloadComplete: Boolean) {
        val box = ObjectBoxManager.store().g(SplashInfoPO::class.java)
        val po = box?.query()?.h(SplashInfoPO_.itemId, itemId)?.e()?.B()
        if (po != null) {
            po.downloadComplete = downloadComplete
            box.o(po)
        }
    }
}
