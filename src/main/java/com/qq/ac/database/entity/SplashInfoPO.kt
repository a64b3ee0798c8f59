/*
 * Stores one splash entry as an ObjectBox row, with its display window, exposure cap, display
 * count so far and download status.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb

@Entity
data class SplashInfoPO(
    @Id
    var id: Long = 0,
    @NameInDb("item_id")
    val itemId: Long,
    val pic: String?,
    val button: String?,
    val title: String?,
    val action: String?,
    val start_time: Long,
    val end_time: Long,
    val showLogo: Boolean,
    // 是否重要， 如果重要则优先级最高
    val important: Boolean,
    // 一定超时时间内允许总曝光次数
    val displayCount: Int,
    var alreadyDisplayCount: Int,
    var downloadComplete: Boolean,
    val report: String?
)
