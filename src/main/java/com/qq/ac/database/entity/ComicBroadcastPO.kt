/*
 * ObjectBox stores broadcast state for each comic: the last broadcast id, its time and a remaining
 * count.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class ComicBroadcastPO(
    @Id
    var id: Long,
    var comicId: String,
    var lastBroadcastId: String,
    var lastTime: Long,
    var remainCount: Int
)
