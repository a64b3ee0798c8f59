package com.qq.ac.android.library.manager

/**
 * A list that keeps at most [maxSize] items: adding past that drops the oldest first.
 */
class LruCacheArrayList<T>(private val maxSize: Int = 100) : ArrayList<T>() {

    override fun add(element: T): Boolean {
        while (size >= maxSize) {
            removeAt(0)
        }
        return super.add(element)
    }
}
