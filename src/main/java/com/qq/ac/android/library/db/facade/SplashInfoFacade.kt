package com.qq.ac.android.library.db.facade

import app.database.model.BoxStoreHolder
import com.qq.ac.android.bean.SplashInfo
import com.qq.ac.android.utils.GsonUtil
import com.qq.ac.database.entity.SplashInfoPO
import io.objectbox.Box

/**
 * The splash items that SplashManager stores, one SplashInfoPO row per item; start and end times
 * are the server's, in seconds.
 */
object SplashInfoFacade {

    private val box: Box<SplashInfoPO>?
        get() {
            return try {
                BoxStoreHolder.getStoreIfReady()!!.boxFor(SplashInfoPO::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    fun insert(children: SplashInfo.SplashChildren?) {
        val itemId = children?.itemId ?: return
        val view = children.view
        box?.put(
            SplashInfoPO(
                itemId = itemId,
                pic = view?.pic,
                button = null,
                title = view?.title,
                action = children.action?.let { GsonUtil.toJson(it) },
                start_time = view?.startTime ?: 0L,
                end_time = view?.endTime ?: 0L,
                showLogo = false,
                important = false,
                displayCount = 0,
                alreadyDisplayCount = 0,
                downloadComplete = false,
                report = null
            )
        )
    }

    /** Ids of the items whose time span holds the given time (seconds), in the order stored. */
    fun getValidItemIds(currentTime: Long): List<Long>? {
        val box = box ?: return null
        return box.all.filter { it.start_time <= currentTime && currentTime <= it.end_time }.map { it.itemId }
    }

    fun getAllItemIds(): LongArray? {
        val box = box ?: return null
        return box.all.map { it.itemId }.toLongArray()
    }

    fun deleteAll() {
        box?.removeAll()
    }
}
