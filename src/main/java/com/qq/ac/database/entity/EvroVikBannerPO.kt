/*
 * Stores an operations item id together with a countdown value as an ObjectBox row.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class EvroVikBannerPO(
    @Id
    var id:Long,
    //运营id
    val itemId:String,
    //倒计时
    val time:Long
)
