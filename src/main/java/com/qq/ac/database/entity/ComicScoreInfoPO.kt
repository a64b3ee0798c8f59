/*
 * Keeps a per-comic record of showCount, type and displayState as an ObjectBox entity. equals and
 * hashCode cover all five properties in declaration order.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * id defaults to 0, so ObjectBox assigns one on the first put. The var counters feed the hash, so
 * they must not change while the object sits in a hash-based collection.
 */
@Entity
data class ComicScoreInfoPO(
        @Id var id: Long = 0,
        val comicId: String,
        var showCount: Int,
        var type: Int,
        var displayState: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ComicScoreInfoPO) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (comicId != other.comicId) {
            return false
        }
        if (showCount != other.showCount) {
            return false
        }
        if (type != other.type) {
            return false
        }
        return displayState == other.displayState
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + comicId.hashCode()
        result = 31 * result + showCount
        result = 31 * result + type
        result = 31 * result + displayState
        return result
    }

}
