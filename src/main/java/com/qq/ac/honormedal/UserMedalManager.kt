/*
 * Keeps one stored record per account holding the last medal time, in an ObjectBox box of
 * `UserMedalPO`. Both methods look up the record whose `uin` equals `LoginManager.getOpenKey()`.
 * `getLastTime` reads it, and `saveLastTime` updates or creates it.
 */
package com.qq.ac.honormedal

import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.database.entity.UserMedalPO
import com.qq.ac.database.entity.UserMedalPO_
import app.log.LogsManager
import app.database.model.BoxStoreHolder

object UserMedalManager {

    fun getLastTime(): Long {
        val boxStore = BoxStoreHolder.awaitStore()
        val box = boxStore.boxFor(UserMedalPO::class.java)
        val entity = box.query().equal(UserMedalPO_.uin, LoginManager.getOpenKey())
            .build()
            .findFirst()
        // With no record for this key the result is 0.
        return entity?.lastTime ?: 0L
    }

    fun saveLastTime(time: Long) {
        val boxStore = BoxStoreHolder.awaitStore()
        val box = boxStore.boxFor(UserMedalPO::class.java)

        val unique = box.query().equal(UserMedalPO_.uin, LoginManager.getOpenKey())
            .build()
            .findFirst()
        // An existing record is updated in place. Otherwise a new one is created with id 0, which
        // ObjectBox treats as new and assigns an id on `put`.
        val entity = unique?.also {
            it.lastTime = time
        } ?: UserMedalPO(0L, LoginManager.getOpenKey(), time)

        // `put` inserts or updates depending on the entity id and returns the stored id, which is
        // logged.
        val result = box.put(entity)

        LogsManager.debug("UserMedalManager", "saveLastTime: $entity $result")


    }

}
