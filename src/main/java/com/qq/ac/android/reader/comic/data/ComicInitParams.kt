package com.qq.ac.android.reader.comic.data

/**
 * 漫画阅读初始化参数
 */
data class ComicInitParams @JvmOverloads constructor(
    val comicId: String,
    var initChapterId: String?,
    var initChapterSeqNo: String?,
    val traceId: String?,
    var fromId: String?,
    var referId: String?,
    // The launcher's exposure report (STR_MSG_EXP_REPORT), sent with the reader's clicks.
    val reportExtra: String? = null,
)
