/*
 * Stores a per-comic scroll speed level as an ObjectBox entity, comparing and hashing id, comicId
 * and level.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * 漫画阅读器上次的滚动速度PO
 */
@Entity
data class ComicScrollSpeedPO(
        @Id var id: Long,
        val comicId: String,
        var level: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ComicScrollSpeedPO) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (comicId != other.comicId) {
            return false
        }
        return level == other.level
    }

    /**
     * For example, id 1, comicId "a" and level 2 give 1, then 31 * 1 + 97 = 128, then 31 * 128 + 2
     * = 3970.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + comicId.hashCode()
        result = 31 * result + level
        return result
    }
}
