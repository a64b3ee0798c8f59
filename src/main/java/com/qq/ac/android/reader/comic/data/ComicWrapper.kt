/*
 * Wraps a Comic with a cache type. Equality and hashing follow the comic alone, so cacheType never
 * changes set or map lookups.
 */
package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.bean.Comic

class ComicWrapper(val comic: Comic) {
    var cacheType: CacheType = CacheType.NONE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComicWrapper) return false
        return comic == other.comic
    }

    override fun hashCode(): Int {
        return comic.hashCode()
    }

    override fun toString(): String {
        return "ComicWrapper(comic=$comic)"
    }
}
