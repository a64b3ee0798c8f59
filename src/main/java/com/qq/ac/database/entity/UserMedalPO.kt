/*
 * ObjectBox entity pairing a uin with a lastTime timestamp. Equality and hashing are by value over
 * all three fields.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class UserMedalPO (
        @Id
        var id:Long,
        var uin:String,
        var lastTime:Long

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserMedalPO) return false

        if (id != other.id) return false
        if (uin != other.uin) return false
        if (lastTime != other.lastTime) return false

        return true
    }

    override fun hashCode(): Int {
        // The result is (hash(id) * 31 + hash(uin)) * 31 + hash(lastTime), so it covers the same
        // fields that equals compares.
        var result = id.hashCode()
        result = 31 * result + uin.hashCode()
        result = 31 * result + lastTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserMedalPO(id=$id, uin=$uin, lastTime=$lastTime)"
    }

}
