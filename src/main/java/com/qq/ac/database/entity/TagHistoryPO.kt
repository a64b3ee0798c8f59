/*
 * ObjectBox entity for one tag history entry: a tag id, when it was added and an action flag.
 * Equality and hashing are by value over all four fields.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class TagHistoryPO(
    @Id
    var id: Long?,
    var tagId: String?,
    var addTime: Long?,
    var action: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TagHistoryPO) return false

        // Because id takes part, an unsaved entry with a null id equals only another null-id entry
        // whose other fields match.
        if (id != other.id) return false
        if (tagId != other.tagId) return false
        if (addTime != other.addTime) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode() gives 0 for null, so a null id, tagId or addTime adds 0
        // before the next multiply by 31.
        var result = id.hashCode()
        result = 31 * result + tagId.hashCode()
        result = 31 * result + addTime.hashCode()
        result = 31 * result + (if (action) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TagHistoryPO(id=$id, tagId=$tagId, addTime=$addTime, action=$action)"
    }

}
