/*
 * ObjectBox entity storing an optional value and type under a key.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * The id has no default, so every caller must pass one.
 */
@Entity
data class H5CachePO(
    @Id var id: Long,
    val h5key: String,
    val domain: String?,
    var value: String?,
    var type: Int?
)
