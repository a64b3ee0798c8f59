/*
 * Media-list placeholder entry that is identified only by its type code.
 */
package com.qq.ac.android.album.data

import com.google.common.base.Objects
import com.qq.ac.android.bean.BaseMediaEntity

class PlaceholderMediaEntry(val type: Int) : BaseMediaEntity() {

    override fun equals(other: Any?): Boolean {
        return other is PlaceholderMediaEntry && type == other.type
    }

    override fun hashCode(): Int {
        // Hashes the class's simple name together with type, so placeholders with the same type
        // share a hash, as equals requires.
        return Objects.hashCode(PlaceholderMediaEntry::class.java.simpleName, type)
    }
}
