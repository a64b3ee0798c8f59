/*
 * Defines the ObjectBox entity recording one mini game's play time per user.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class MiniGamePO(@Id var id: Long = 0, var uin: String = "", var appID: String, var playTime: Long)
