package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.bean.httpresponse.DanmuCountInfo

class DanmuCountWrapper(val danmuCountInfo: DanmuCountInfo?) {
    var comicId: String? = null
    var chapterId: String? = null

    /**
     * Only danmuCountInfo is compared, so comicId and chapterId are ignored. Two wrappers
     * holding null info are equal and hash to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DanmuCountWrapper) return false
        return danmuCountInfo == other.danmuCountInfo
    }

    override fun hashCode(): Int {
        return danmuCountInfo?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DanmuCountWrapper(danmuCountInfo=$danmuCountInfo)"
    }
}
