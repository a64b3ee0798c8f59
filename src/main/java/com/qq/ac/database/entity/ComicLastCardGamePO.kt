/*
 * ObjectBox stores rows that hold only a comic id beside the Long key.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class ComicLastCardGamePO(
    @Id
    var id: Long,
    var comicId: String,
)
