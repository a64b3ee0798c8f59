/*
 * Describes a user popup payload read from the JSON keys level_info, user_season_info and
 * medal_info, each of which may be null.
 */
package com.qq.ac.android.user.usercenter.request.api

import com.google.gson.annotations.SerializedName
import com.qq.ac.honormedal.UserMedalData

import java.io.Serializable

data class UserPopupData(
    @SerializedName("level_info")
    val levelInfo: UserLevelInfo?,
    @SerializedName("user_season_info")
    val seasonInfo: UserSeasonInfo?,
    @SerializedName("medal_info")
    val medalInfo: UserMedalData?
): Serializable{
    /**
     * Starts at -1 until code assigns a type.
     */
    var popUpType = -1
}
