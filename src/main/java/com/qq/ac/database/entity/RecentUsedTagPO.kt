package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * 最近使用的标签
 */
@Entity
data class RecentUsedTagPO(
    @Id
    var id: Long?,
    val tag_id: String?,
    var add_time: Long?
)
