package com.qq.ac.android.reader.comic.data

/**
 * 漫画阅读初始化参数
 */
data class ComicInitParams(
    val comicId: String,
    var initChapterId: String?,
    var initChapterSeqNo: String?,
    val traceId: String?,
    var fromId: String?,
    var referId: String?,
)
