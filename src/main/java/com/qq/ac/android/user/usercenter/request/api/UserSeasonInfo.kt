/*
 * Holds a user's season level, grade and unclaimed prize lists, read from JSON, where the second
 * list may be absent.
 */
package com.qq.ac.android.user.usercenter.request.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class UserSeasonInfo(
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("unclaimed_prizes")
    val prizes: ArrayList<Prize> = arrayListOf(),
    @SerializedName("unclaimed_v_club_prizes")
    val welroTorPrizes: ArrayList<Prize>? = null,
    @SerializedName("grade")
    val grade: Int = 0
): Serializable {

    /**
     * Calls setWelroTorType on each prize in welroTorPrizes, and does nothing when that list is
     * null.
     */
    fun setWelroTorType() {
        welroTorPrizes?.forEach {
            it.setWelroTorType()
        }
    }
}
