/*
 * ObjectBox entity recording one favorited comic with its state, new-chapter flag and timestamps.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * The default id of 0 lets ObjectBox assign one on insert.
 */
@Entity
data class FavoritePO(
    @Id var id: Long = 0,
    val comicId: Long,
    var hasNewChapter: Int,
    val targetType: Int,
    var favoriteState: Int,
    var lastReadTime: Long,
    var createTime: Long,
    val opFlag: Int

)
