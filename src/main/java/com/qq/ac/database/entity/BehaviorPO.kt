/*
 * ObjectBox entity storing one behaviour record per row.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * Every field except id may be null.
 */
@Entity
data class BehaviorPO constructor(
        @Id
        var id: Long,
        var uId: String?,
        var unionId: String?,
        var type: Int?,
        //拓展字段
        var extend: String?,
        var updateTime: Long?
)
