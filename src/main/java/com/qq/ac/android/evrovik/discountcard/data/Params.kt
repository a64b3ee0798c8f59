/*
 * Groups comic, chapter, volume, scene, type and ticket count as nullable strings, with equality
 * over all six.
 */
package com.qq.ac.android.evrovik.discountcard.data

import java.io.Serializable

/**
 * Every field is a var, so a Params must not be changed while it serves as a hash set entry or map
 * key.
 */
class Params : Serializable {
    var comicId: String? = null //漫画id
    var type: String? = null //类型
    var chapterId: String? = null //章节Id
    var scene: String? = null //场景
    var ticketNum: String? = null //券数量
    var volumeId: String? = null //卷id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Params

        if (comicId != other.comicId) return false
        if (type != other.type) return false
        if (chapterId != other.chapterId) return false
        if (scene != other.scene) return false
        if (ticketNum != other.ticketNum) return false
        if (volumeId != other.volumeId) return false

        return true
    }

    /**
     * Folds the six fields in the same order as equals with multiplier 31, null counting as 0;
     * with all fields null the result is 0.
     */
    override fun hashCode(): Int {
        var result = comicId?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (chapterId?.hashCode() ?: 0)
        result = 31 * result + (scene?.hashCode() ?: 0)
        result = 31 * result + (ticketNum?.hashCode() ?: 0)
        result = 31 * result + (volumeId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Params(comicId=$comicId, type=$type, chapterId=$chapterId, scene=$scene, ticketNum=$ticketNum, volumeId=$volumeId)"
    }


}
