package com.qq.ac.android.community.topicreward.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One backer row in the ranking. Every field is nullable, so absent JSON keys map to null.
 * Serializable lets rows be passed between screens whole.
 */
data class TopicRewardBackerInfo(
    @SerializedName("nick_name") val nickName: String?,
    @SerializedName("qq_head") val header: String?,
    val level: Int?,
    val grade: Int?,
    @SerializedName("grade_text") val gradeText: String?,
    @SerializedName("v_club_state") val welroTorState: Int?,
    @SerializedName("v_club_year_state") val welroTorYearState: Int?,
    val num: Int?,
    val rank: Int?
) : Serializable
