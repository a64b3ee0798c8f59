/*
 * Defines the ObjectBox entity for one cartoon's watch-history record. It stores the episode and
 * season, the playback position and length, the last play time and several state flags. It also
 * keeps a separate vid and play time tagged as coming from reading.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.DefaultValue
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * Unless it is set, animationType is -1, and ObjectBox uses an empty string as the stored default
 * for vidFromReading.
 */
@Entity
data class CartoonHistoryPO(
        @Id var id: Long, var cartoonId: String,
        var type: String?, var title: String?, var pic: String?,
        var updateInfo: String?, var playInfo: String?, var playVid: String?, var playTime: Float?, var length: Long?,
        var lastPlayTime: Long?, var seqNo: String?, var seasonNo: String?, var seasonTitle: String?, var historyId: String?,
        var finishState: Int?, var validState: Int?, var playState: Int?, var opFlag: Int?,
        @DefaultValue("") var vidFromReading: String?, var playTimeFromReading: Float?,
        var animationType: Int = -1, var seqNoTotal:String?)
