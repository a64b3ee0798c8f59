/*
 * Stores a vote box's content, items, type and time limit in ObjectBox.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class VoteBoxPO constructor(
    @Id var id: Long,
    var voteContent: String?,
    var voteItems: String?,
    var voteType: Int?,
    var voteTimeLimit: Int?
)
