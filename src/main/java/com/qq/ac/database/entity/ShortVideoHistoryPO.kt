package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * 短视频阅读记录
 */
@Entity
data class ShortVideoHistoryPO(
    @Id
    var id: Long,
    // 漫画id
    val cartoonId: String,
    // vid
    val vid: String?,
    // 播放次数
    var playCountSize: Int,
    // 记录时间
    var saveCountTime: Long,
    // 记录上次弹框时间
    var showTipsTime: Long = -1
)
