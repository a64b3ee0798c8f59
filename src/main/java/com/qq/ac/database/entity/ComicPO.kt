/*
 * Persists one comic's catalogue and reading details as an ObjectBox entity. Hand-written equals
 * and hashCode both cover all twenty-five constructor properties in the same order. Two instances
 * are equal only if every stored value matches, including the database id. The hash folds each
 * property into a running Int with the multiplier 31, and a null contributes 0.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * id defaults to 0, which ObjectBox treats as not yet stored and replaces with an assigned id on
 * put. showDanmu and targetType default to 1, and welroTorState and payType default to 0; every
 * other property must be passed in.
 */
@Entity
data class ComicPO(
        @Id var id: Long = 0,
        val comicId: Long,
        val title: String?,
        val author: String?,
        val grade: Int?,
        val popularity: Long?,
        var lastSeqo: Int?,
        var finishState: Int?,
        val vipState: Int?,
        val nationState: Int?,
        val updateDate: String?,
        var bookCover: String?,
        val introduction: String?,
        val strip: Int?,
        val japan: String?,
        var validState: Int?,
        val extraCoverUrl: String?,
        var showDanmu: Int = 1,
        var targetType: Int = 1,
        val comicDetailUrl: String?,
        val welroTorState: Int? = 0,
        val payType: Int? = 0,
        val tagId: String?,
        var lastActiveTime: Long,
        var isFamousComic: Boolean
) {
    /**
     * id is compared first, so an unsaved copy with id 0 never equals the same comic after it has
     * been put and given an id, even when every other field matches. Nullable fields use Kotlin's
     * ==, so null equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ComicPO) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (comicId != other.comicId) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (author != other.author) {
            return false
        }
        if (grade != other.grade) {
            return false
        }
        if (popularity != other.popularity) {
            return false
        }
        if (lastSeqo != other.lastSeqo) {
            return false
        }
        if (finishState != other.finishState) {
            return false
        }
        if (vipState != other.vipState) {
            return false
        }
        if (nationState != other.nationState) {
            return false
        }
        if (updateDate != other.updateDate) {
            return false
        }
        if (bookCover != other.bookCover) {
            return false
        }
        if (introduction != other.introduction) {
            return false
        }
        if (strip != other.strip) {
            return false
        }
        if (japan != other.japan) {
            return false
        }
        if (validState != other.validState) {
            return false
        }
        if (extraCoverUrl != other.extraCoverUrl) {
            return false
        }
        if (showDanmu != other.showDanmu) {
            return false
        }
        if (targetType != other.targetType) {
            return false
        }
        if (comicDetailUrl != other.comicDetailUrl) {
            return false
        }
        if (welroTorState != other.welroTorState) {
            return false
        }
        if (payType != other.payType) {
            return false
        }
        if (tagId != other.tagId) {
            return false
        }
        if (lastActiveTime != other.lastActiveTime) {
            return false
        }
        return isFamousComic == other.isFamousComic
    }

    /**
     * The same property order as equals keeps equal objects on equal hashes. A null Int adds the
     * same amount as 0, so grade = null and grade = 0 hash alike while equals still tells them
     * apart. The running sum wraps silently on Int overflow.
     */
    override fun hashCode(): Int {
        // Var properties such as lastSeqo, bookCover and lastActiveTime feed the hash, so they
        // must not change while the object is a HashMap key or a HashSet element.
        var result = id.hashCode()
        result = 31 * result + comicId.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (grade ?: 0)
        result = 31 * result + (popularity?.hashCode() ?: 0)
        result = 31 * result + (lastSeqo ?: 0)
        result = 31 * result + (finishState ?: 0)
        result = 31 * result + (vipState ?: 0)
        result = 31 * result + (nationState ?: 0)
        result = 31 * result + (updateDate?.hashCode() ?: 0)
        result = 31 * result + (bookCover?.hashCode() ?: 0)
        result = 31 * result + (introduction?.hashCode() ?: 0)
        result = 31 * result + (strip ?: 0)
        result = 31 * result + (japan?.hashCode() ?: 0)
        result = 31 * result + (validState ?: 0)
        result = 31 * result + (extraCoverUrl?.hashCode() ?: 0)
        result = 31 * result + showDanmu
        result = 31 * result + targetType
        result = 31 * result + (comicDetailUrl?.hashCode() ?: 0)
        result = 31 * result + (welroTorState ?: 0)
        result = 31 * result + (payType ?: 0)
        result = 31 * result + (tagId?.hashCode() ?: 0)
        result = 31 * result + lastActiveTime.hashCode()
        // isFamousComic adds 1 or 0 instead of Boolean's own hashCode, which still keeps true and
        // false distinct.
        result = 31 * result + (if (isFamousComic) 1 else 0)
        return result
    }
}
