/*
 * Holds a competition's state parsed from JSON: participants, winner member id, countdown and
 * action, serializable so it can be stored or passed as one object.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

data class CompetitionInfo(
    val participants: List<Participant>?,
    @SerializedName("winner_member_id")
    val winnerMemberId: String?,
    @SerializedName("rest_time")
    val restTime: Long,//倒计时
    val action: ViewAction?//跳转action
): Serializable
