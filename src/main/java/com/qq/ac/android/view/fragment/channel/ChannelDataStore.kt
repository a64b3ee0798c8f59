/*
 * Keeps values in one process-wide, unsynchronized map that every caller shares.
 */
package com.qq.ac.android.view.fragment.channel

import java.util.HashMap

public object ChannelDataStore {

    private val store = HashMap<String, Any?>()

    @Suppress("UNCHECKED_CAST")
    public fun <T> get(key: String): T? {
        // The cast is unchecked, so a wrong T fails only where the value is used.
        return store[key] as T?
    }

    public fun <T> put(key: String, t10: T?) {
        store[key] = t10
    }
}
