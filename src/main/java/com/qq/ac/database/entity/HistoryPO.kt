/*
 * ObjectBox entity recording where a comic was last read: chapter, sequence number and image
 * index.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * Every field except id and comicId is nullable.
 */
@Entity
data class HistoryPO(
    @Id var id: Long = 0,
    val comicId: Long,
    val readChapterId: Long?,
    val readSeqNo: Int?,
    val readImageIndex: Int?,
    val readTime: Long?,
    var opFlag: Int?,
    var lastReportSeqNo: Int?,
    val pictureCount: Int?,
    val chapterTitle: String?,
    var chapterUrl: String?
)
