/*
 * Gson-mapped reading stats for a user: reading duration plus prize, audit and guest state codes,
 * all as plain ints.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

data class UserReadInfo(
    var duration: Int, // 阅读时长
    @SerializedName("prize_state")
    var prizeState: Int, // 中奖状态 2中奖
    @SerializedName("audit_state")
    var auditState: Int,
    @SerializedName("guest_state")
    var guestState: Int
)
