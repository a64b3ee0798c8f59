/*
 * Stores a novel's descriptive fields as an ObjectBox row; every field except id is nullable, so
 * incomplete records can still be saved.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * Title, counts and states are var so a loaded row can be edited and put again, while novelId and
 * authorCode stay fixed.
 */
@Entity
data class NovelPO(
    @Id
    var id: Long,
    val novelId: String?,
    var title: String?,
    var coverUrl: String?,
    val authorCode: String?,
    var author: String?,
    var tags: String?,
    var description: String?,
    var finishState: Int?,
    var lastSeqNo: Int?,
    var validState: Int?,
    var chargeState: Int?,
    var totalWords: Int?,
    var updateDesc: String?
)
