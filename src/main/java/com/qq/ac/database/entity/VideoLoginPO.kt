/*
 * Stores one video login session as an ObjectBox entity, holding account identity, token, profile
 * and VIP fields.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. An id of 0
 * lets ObjectBox assign a new one on put.
 */
@Entity
data class VideoLoginPO constructor(
    @Id var id: Long = 0,
    var openId: String? = null,
    var accessToken: String? = null,
    var fakeUid: String? = null,

    var vuid: String? = null,
    var vsession: String? = null,
    var nickName: String? = null,
    var qqHead: String? = null,
    var videoSessionExpire: Long? = null,
    var loginType: Int? = null,

    var vipLevel:Int? = null,
    var vipExpireTime:String? = null,
    var vipState:Int? = null
)
