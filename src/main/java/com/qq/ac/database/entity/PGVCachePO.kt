/*
 * Stores one eId string per ObjectBox row; as a plain class it compares by identity.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class PGVCachePO(
    @Id
    var id: Long,
    val eId: String
)
