/*
 * Wraps a Chapter as a ComicItem; data-class equality uses only chapter, not the mutable neighbour
 * links.
 */
package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.bean.Chapter

data class ComicChapterWrapper(val chapter: Chapter) : ComicItem() {

    val chapterId = chapter.chapterId
    val chapterTitle = chapter.chapterTitle

    var preChapter: ComicChapterWrapper? = null
    var nextChapter: ComicChapterWrapper? = null
}
