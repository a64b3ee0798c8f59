/*
 * ObjectBox entity for one searched tag and when it was added. Equality and hashing use id, tag_id
 * and add_time together.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class TagSearchHistoryPO(
    @Id
    var id: Long?,
    var tag_id: String?,
    var add_time: Long?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TagSearchHistoryPO) return false

        if (id != other.id) return false
        if (tag_id != other.tag_id) return false
        if (add_time != other.add_time) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id, tag_id or add_time hashes to 0, so all-null entries share hash 0 and are
        // equal to each other.
        var result = id.hashCode()
        result = 31 * result + tag_id.hashCode()
        result = 31 * result + add_time.hashCode()
        return result
    }

    override fun toString(): String {
        return "TagSearchHistoryPO(id=$id, tag_id=$tag_id, add_time=$add_time)"
    }
}
