package com.qq.ac.android.reader.comic.repository

import com.qq.ac.android.bean.Comic
import com.qq.ac.android.reader.comic.cms.timemonitor.TimeEvent
import com.qq.ac.android.reader.comic.data.ComicChapterData

/**
 * What the first load of the reader gives: the comic, the chapter to show (or the error that ended
 * the load), and the time events of the comic info, chapter and picture loads.
 */
class ComicRepositoryResult {
    var comic: Comic? = null
    var chapterData: ComicChapterData? = null
    var error: Throwable? = null

    val comicTimeEvent = TimeEvent("s2")
    val chapterTimeEvent = TimeEvent("s3")
    val pictureTimeEvent = TimeEvent("s4")

    /** The picture the chapter opens at, once the chapter is there. */
    val currentIndex: Int?
        get() = chapterData?.currentIndex

    override fun toString(): String {
        return "ComicRepositoryResult(comic=${comic?.comicId}, chapter=${chapterData?.detailId?.chapterId}, error=$error)"
    }
}
