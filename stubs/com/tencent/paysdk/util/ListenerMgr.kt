package com.tencent.paysdk.util

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the video payment SDK's listener list (outside code, not served by any registry):
 * keeps each registered listener once and hands each to a notification, in registration order.
 */
class ListenerMgr<T> {
    private val listeners = CopyOnWriteArrayList<T>()

    fun register(listener: T) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: T) {
        listeners.remove(listener)
    }

    fun startNotify(notify: (T?) -> Unit) {
        for (listener in listeners) {
            notify(listener)
        }
    }
}
