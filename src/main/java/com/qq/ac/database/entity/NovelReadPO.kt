/*
 * Stores one ObjectBox row linking a novel id to its read text, which may be null.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class NovelReadPO(
    @Id
    var id: Long,
    // 小说id
    val novelId: String,
    // 小说已读
    var readText: String?
)
