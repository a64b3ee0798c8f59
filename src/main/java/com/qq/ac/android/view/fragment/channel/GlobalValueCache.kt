/*
 * Holds values by string key in one process-wide map; a missing key reads as null.
 */
package com.qq.ac.android.view.fragment.channel

import java.util.HashMap

object GlobalValueCache {
    private val cache = HashMap<String, Any?>()

    fun <T> get(key: String): T? {
        return cache[key] as? T
    }

    fun <T> put(key: String, o: T) {
        cache[key] = o
    }
}
