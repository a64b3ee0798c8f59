/*
 * ObjectBox entity holding one comic chapter's download record: its order, status, progress
 * against total, size and local file path.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * An id of 0 makes ObjectBox assign a new id when the object is put.
 */
@Entity
data class DownloadPO(
    @Id var id: Long = 0,
    val comicId: Long,
    val chapterId: Long,
    val chapterTitle: String?,
    var seqNo: Int,
    var status: Int,
    var progress: Int,
    var total: Int,
    var size: Int,
    val localPath: String,
    val downloadTime: Long,
    var validTime: Long,
    val welroTorState: Int? = 0
)
