/*
 * Stores one reading-time record for a comic chapter as an ObjectBox entity. None of its nine
 * properties is nullable, and equals and hashCode compare and mix every one of them.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class ComicReadTimePO(
        @Id var id: Long,
        val comicId: String,
        val chapterId: String,
        val duration: Long,
        val startTime: Long,
        val endTime: Long,
        val source: Int,
        val payType: Int,
        val vipState: Int
) {
    /**
     * The id assigned by ObjectBox takes part, so two records with identical chapter, timing and
     * state values but different ids are unequal. comicId and chapterId are compared as strings.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ComicReadTimePO) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (comicId != other.comicId) {
            return false
        }
        if (chapterId != other.chapterId) {
            return false
        }
        if (duration != other.duration) {
            return false
        }
        if (startTime != other.startTime) {
            return false
        }
        if (endTime != other.endTime) {
            return false
        }
        if (source != other.source) {
            return false
        }
        if (payType != other.payType) {
            return false
        }
        return vipState == other.vipState
    }

    /**
     * The Long values go through Long.hashCode, which folds the high and low 32 bits together,
     * while source, payType and vipState are added directly. For example, id 1 starts the result
     * at 1, and the next step is 31 * 1 plus the hash of comicId.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + comicId.hashCode()
        result = 31 * result + chapterId.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + source
        result = 31 * result + payType
        result = 31 * result + vipState
        return result
    }

}
