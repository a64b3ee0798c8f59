/*
 * ObjectBox entity recording reward clicks per item and user.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Unique

import java.io.Serializable

/**
 * itemId is unique, so ObjectBox rejects a second row with the same itemId.
 */
@Entity
data class SplashRewardPO(
    @Id
    var id: Long,
    @Unique
    var itemId: Long,
    var uin: String,
    var dateTime: String,
    var rewardClickCount: Int,
    var isReachLimit: Boolean,
    ) : Serializable
