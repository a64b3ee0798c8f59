/*
 * Holds counter values for an item keyed by primaryId and secondId as an ObjectBox entity. The
 * values are goodCount, googState, type, commentCount, timeStamp and uin. equals checks all nine
 * properties in turn and returns true only after every check passes, and hashCode mixes the same
 * properties with the multiplier 31.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class CounterPO(
        @Id var id: Long,
        val primaryId: Long?,
        val secondId: Long?,
        var goodCount: Int?,
        var googState: Int?,
        var type: Int?,
        var commentCount: Int?,
        var timeStamp: Long?,
        var uin: String?
) {
    /**
     * Every property except id is nullable, so two records whose other fields are all null are
     * equal only when their ids also match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CounterPO) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (primaryId != other.primaryId) {
            return false
        }
        if (secondId != other.secondId) {
            return false
        }
        if (goodCount != other.goodCount) {
            return false
        }
        if (googState != other.googState) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (commentCount != other.commentCount) {
            return false
        }
        if (timeStamp != other.timeStamp) {
            return false
        }
        if (uin != other.uin) {
            return false
        }
        return true
    }

    /**
     * A null number or string adds 0, the same as a goodCount of 0, so hashes can collide where
     * equals still tells the records apart. The var fields feed the hash, so they must not change
     * while the object is a key in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (primaryId?.hashCode() ?: 0)
        result = 31 * result + (secondId?.hashCode() ?: 0)
        result = 31 * result + (goodCount ?: 0)
        result = 31 * result + (googState ?: 0)
        result = 31 * result + (type ?: 0)
        result = 31 * result + (commentCount ?: 0)
        result = 31 * result + (timeStamp?.hashCode() ?: 0)
        result = 31 * result + (uin?.hashCode() ?: 0)
        return result
    }

}
