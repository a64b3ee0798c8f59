/*
 * ObjectBox entity tracking a card's click flag, count and timestamp.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * No field here is nullable.
 */
@Entity
data class CardNewFlagPO (
    @Id var id: Long,
    var cardID:String,
    var setID:String,
    var clicked:Boolean,
    var count:Int,
    var timestamp:Long
)
