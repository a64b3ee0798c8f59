/*
 * Hands subclasses one ReentrantLock per string key, made on first request while holding the map's
 * monitor. The map is weak-keyed.
 */
package com.qq.ac.android.reader.comic.data

import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock

open class KeyedLockPool {
    private val lockMap = WeakHashMap<String, ReentrantLock>()

    protected fun getLock(lockId: String): ReentrantLock {
        return synchronized(lockMap) {
            lockMap.getOrPut(lockId) {
                ReentrantLock()
            }
        }
    }
}
