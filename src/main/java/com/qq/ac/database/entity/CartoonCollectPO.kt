/*
 * ObjectBox entity for one collected cartoon with display, playback and state fields.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * cartoonId is non-null while the other fields are nullable; ObjectBox assigns a new id on put
 * when id is 0.
 */
@Entity
data class CartoonCollectPO constructor(
        @Id
        var id: Long,
        var cartoonId: Long,
        var type: String?,
        var title: String?,
        var coverUrl: String?,
        var lastedSeqNo: Int?,
        var updateInfo: String?,
        var playInfo: String?,
        var playVid: String?,
        var playTime: Long?,
        var hasNew: Int?,
        var favoriteState: Int?,
        var validState: Int?,
        var lastPlayTime: Long?,
        var collectTime: Long?,
        var opFlag: Int?
)
