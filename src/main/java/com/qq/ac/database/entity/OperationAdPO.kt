/*
 * Stores, per operations item, the time its switch was closed as an ObjectBox row.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Unique

@Entity
data class OperationAdPO(
    @Id
    var id: Long,
    @Unique
    val itemId: String,
    // 运营 switch 关闭时间
    val closeTime: Long
)
