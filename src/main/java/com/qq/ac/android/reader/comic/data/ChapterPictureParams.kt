/*
 * Carries a comic's picture loading settings; identity comes only from the two constructor values,
 * so the mutable URLs and flags can change without moving an instance within a hash set.
 */
package com.qq.ac.android.reader.comic.data

/**
 * 章节图片参数，equals/hashCode 只比较 comicId 与 preloadState。
 */
class ChapterPictureParams(
    val comicId: String,
    val preloadState: Int
) {
    var sourceUrl: String? = null
    var backupUrl: String? = null
    var autoPlay: Boolean = false
    var cached: Boolean = false
    var loadEnabled: Boolean = true
    var visible: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChapterPictureParams) return false
        if (comicId != other.comicId) return false
        if (preloadState != other.preloadState) return false
        return true
    }

    override fun hashCode(): Int {
        var result = comicId.hashCode()
        // Example: comicId "a" hashes to 97, so preloadState 2 gives 31 * 97 + 2 = 3009.
        result = 31 * result + preloadState
        return result
    }

    override fun toString(): String {
        return "ChapterPictureParams(comicId=$comicId, preloadState=$preloadState)"
    }
}
