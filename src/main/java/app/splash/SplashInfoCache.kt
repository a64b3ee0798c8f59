/*
 * Keeps splash entries as SplashInfoPO rows in an ObjectBox box. toEntity turns a server
 * SplashChildren into a fresh row and save stores rows. The two update methods find a row by
 * itemId and rewrite one field. Every method first asks BoxStoreHolder for the store; when it is
 * not ready, writes are silently skipped and reads return an empty list.
 */
package app.splash

import com.qq.ac.android.splash.data.SplashInfo
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.database.entity.SplashInfoPO
import com.qq.ac.database.entity.SplashInfoPO_
import app.database.model.BoxStoreHolder

object SplashInfoCache {
    fun save(data: List<SplashInfoPO>) {
        val boxStore = BoxStoreHolder.getStoreIfReady() ?: return
        boxStore.boxFor(SplashInfoPO::class.java).put(data)
    }

    fun clear() {
        val boxStore = BoxStoreHolder.getStoreIfReady() ?: return
        boxStore.boxFor(SplashInfoPO::class.java).removeAll()
    }

    //加载所有
    fun loadAll(): List<SplashInfoPO> {
        val boxStore = BoxStoreHolder.getStoreIfReady() ?: return emptyList()
        return boxStore.boxFor(SplashInfoPO::class.java).query()?.build()?.find() ?: emptyList()
    }

    //加载未下载的
    fun loadUndownloaded(): List<SplashInfoPO> {
        val boxStore = BoxStoreHolder.getStoreIfReady() ?: return emptyList()
        // Rows made by toEntity start with downloadComplete false, so they show up here until
        // updateDownloadComplete marks them true.
        return boxStore.boxFor(SplashInfoPO::class.java).query()
            ?.equal(SplashInfoPO_.downloadComplete, false)?.build()?.find()
            ?: emptyList()
    }

    fun toEntity(splashChildren: SplashInfo.SplashChildren): SplashInfoPO {
        return SplashInfoPO(
            id = 0L,
            itemId = splashChildren.itemId.toLong(),
            pic = splashChildren.view.pic,
            button = splashChildren.view.button,
            title = splashChildren.view.title,
            action = JsonUtils.toJson(splashChildren.action),
            start_time = splashChildren.view.startTime.toLong(),
            end_time = splashChildren.view.endTime.toLong(),
            showLogo = splashChildren.view.clientFix,
            important = splashChildren.view.isImportant,
            displayCount = splashChildren.view.displayTimes,
            alreadyDisplayCount = 0,
            downloadComplete = false,
            report = JsonUtils.toJson(splashChildren.report)
        )
    }

    fun incrementDisplayTimes(itemId: Long) {
        val boxStore = BoxStoreHolder.getStoreIfReady() ?: return
        // Only the first row with this itemId is changed, and if none matches nothing is written;
        // for example, alreadyDisplayCount 2 becomes 3 and the row is put back.
        val po = boxStore.boxFor(SplashInfoPO::class.java).query()
            ?.equal(SplashInfoPO_.itemId, itemId)
            ?.build()?.findFirst()
        if (po != null) {
            po.alreadyDisplayCount = po.alreadyDisplayCount + 1
            boxStore.boxFor(SplashInfoPO::class.java).put(po)
        }
    }

    fun updateDownloadComplete(itemId: Long, downloadComplete: Boolean) {
        val boxStore = BoxStoreHolder.getStoreIfReady() ?: return
        val po = boxStore.boxFor(SplashInfoPO::class.java).query()
            ?.equal(SplashInfoPO_.itemId, itemId)
            ?.build()?.findFirst()
        if (po != null) {
            po.downloadComplete = downloadComplete
            boxStore.boxFor(SplashInfoPO::class.java).put(po)
        }
    }

}
