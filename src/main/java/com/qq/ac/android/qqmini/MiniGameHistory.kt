/*
 * Keeps a history of played mini games for each account in an ObjectBox store, one MiniGamePO per
 * account key from LoginManager.getOpenKey() and game id. recordPlay either refreshes the play
 * time of an existing row or inserts a new row and trims that account's history. It then posts a
 * MiniGameClickEvent on the default EventBus. The two readers return the same rows with positive
 * play times, one as an unordered set and one newest first. Every public method does blocking
 * database work and is marked for worker threads.
 */
package com.qq.ac.android.qqmini

import androidx.annotation.WorkerThread
import app.database.model.BoxStoreHolder
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.database.entity.MiniGamePO
import com.qq.ac.database.entity.MiniGamePO_
import io.objectbox.Box
import io.objectbox.kotlin.query
import org.greenrobot.eventbus.EventBus

object MiniGameHistory {
    /**
     * Sorts this account's rows newest first and deletes all rows after the first ten; for
     * example, 12 rows keep the 10 newest and lose the 2 oldest.
     */
    private fun trimHistory(uin: String, box: Box<MiniGamePO>) {
        val dropData = box.query {
            equal(MiniGamePO_.uin, uin)
            orderDesc(MiniGamePO_.playTime)
        }.find()
        if (dropData.size > 10) {
            box.remove(dropData.drop(10))
        }
    }

    @WorkerThread
    fun getPlayedGameIdSet(): Set<String> {
        val uin = LoginManager.getOpenKey()
        val box = BoxStoreHolder.getStore().boxFor(MiniGamePO::class.java)
        val result = box.query {
            equal(MiniGamePO_.uin, uin)
            greater(MiniGamePO_.playTime, 0L)
        }.find()
        return result.map { it.appID }.toSet()
    }

    @WorkerThread
    fun getPlayedGameIds(): List<String> {
        val uin = LoginManager.getOpenKey()
        val box = BoxStoreHolder.getStore().boxFor(MiniGamePO::class.java)
        val result = box.query {
            equal(MiniGamePO_.uin, uin)
            greater(MiniGamePO_.playTime, 0L)
            orderDesc(MiniGamePO_.playTime)
        }.find()
        return result.map { it.appID }
    }

    @WorkerThread
    fun recordPlay(gameId: String) {
        // A blank id writes no row and posts no event.
        if (gameId.isBlank()) {
            return
        }
        val uin = LoginManager.getOpenKey()
        val box = BoxStoreHolder.getStore().boxFor(MiniGamePO::class.java)
        val cacheData = box.query {
            equal(MiniGamePO_.uin, uin)
            equal(MiniGamePO_.appID, gameId)
        }.findFirst()

        // An existing row only gets a new timestamp, so the row count does not grow and no
        // trimming is needed.
        if (cacheData != null) {
            cacheData.playTime = System.currentTimeMillis()
            box.put(cacheData)
        } else {
            box.put(
                MiniGamePO(
                    uin = uin,
                    appID = gameId,
                    playTime = System.currentTimeMillis()
                )
            )
            trimHistory(uin, box)

        }
        // Posted after both branches, so listeners also hear about repeat plays.
        EventBus.getDefault().post(MiniGameClickEvent(gameId))
    }
}
