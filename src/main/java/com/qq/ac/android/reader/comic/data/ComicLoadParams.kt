/*
 * Carries the comic and chapter to load, plus mutable flags for ads, reader mode, load type,
 * scroll position, orientation, history and teen mode.
 */
package com.qq.ac.android.reader.comic.data

import java.io.Serializable

data class ComicLoadParams(
    val comicId: String,
    var loadChapterId: String?,
    var loadChapterSeqNo: String?
) : Serializable {
    /**显示广点通广告**/
    var isShowGDTAD = true
    var isShowInterceptGDTAD = false//是否显示广点通视频广告

    /**显示章节顶部屏**/
    var isShowChapterTopic = true

    var readerMode = ComicReaderMode.ROLL

    var loadType = LoadType.INIT//当前加载的来源

    /**加载时的滚动位置**/
    var pictureIndex = -1

    /**是否竖屏**/
    var isPortrait = true

    var loadHistory = true

    var isTeenMode = false

    /**
     * Only the three constructor fields count for equality; the flags declared in the body are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ComicLoadParams) return false
        return this.comicId == other.comicId && this.loadChapterId == other.loadChapterId && this.loadChapterSeqNo == other.loadChapterSeqNo
    }

    override fun hashCode(): Int {
        var result = comicId.hashCode()
        // A null chapter id or seq no hashes as 0; changing either var after insertion into a
        // hashed collection changes the hash.
        result = 31 * result + loadChapterId.hashCode()
        result = 31 * result + loadChapterSeqNo.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComicLoadParams(comicId=$comicId, loadChapterId=$loadChapterId, loadChapterSeqNo=$loadChapterSeqNo)"
    }


}
