/*
 * Wraps a nullable read-season tip payload and exposes its fields, falling back to 0 when the
 * payload is absent.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.ReadSeasonTipInfo

data class UserReadSeasonTipInfoResponse(
        var data: ReadSeasonTipInfo?
) : BaseResponse() {
    fun getReadSeasonOpen() = data?.read_season_switch ?: 0

    val tipsState: Int
        get() = data?.tip_state ?: 0

    val refreshTip: Boolean
        get() = tipsState == 2


    val userStarLevel: Int
        get() = data?.user_star_level ?: 0

    val redState: Int
        get() = data?.red_state ?: 0

    /**
     * Compares red_state directly, so a missing payload yields false.
     */
    fun needShowRedPoint() = data?.red_state == 2
}
