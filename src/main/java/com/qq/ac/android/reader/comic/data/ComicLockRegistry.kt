/*
 * Hands out one ReentrantLock per string id, so subclasses can serialize work sharing an id.
 */
package com.qq.ac.android.reader.comic.data

import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock

open class ComicLockRegistry {
    private val lockMap = WeakHashMap<String, ReentrantLock>()
    protected fun getLock(lockId: String): ReentrantLock {
        // Locking the map makes lookup-and-insert atomic, so concurrent callers get one lock per
        // id.
        synchronized(lockMap) {
            var lock = lockMap[lockId]
            if (lock == null) {
                lock = ReentrantLock()
                lockMap[lockId] = lock
            }
            return lock
        }
    }
}
