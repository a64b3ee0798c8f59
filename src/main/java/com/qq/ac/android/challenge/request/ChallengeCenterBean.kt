/*
 * Gson response model for the challenge center, with SerializedName mapping snake_case JSON keys
 * onto the properties. Nested types hold the user's profile and today's prize summary, and the
 * bean and its nested classes implement Serializable.
 */
package com.qq.ac.android.challenge.request

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import java.io.Serializable

data class ChallengeCenterBean(
    @SerializedName("user_info")
    val userInfo: UserInfo?,
    @SerializedName("prize_summary")
    val todayPrizes: TodayPrizes?,
    @SerializedName("task_info")
    val taskInfo: DynamicViewData,
    @SerializedName("ad_list")
    var adList: List<DySubViewActionBase>?
) : Serializable {

    data class UserInfo(
        @SerializedName("nick_name")
        val nickName: String?,
        val avatar: String?,
        @SerializedName("avatar_box")
        val avatarBox: String?,
        @SerializedName("vip_icon")
        val vipIcon: String?,
        val level: Int?,
        val description: String?
    ) : Serializable

    data class TodayPrizes(
        val title: String?,
        val description: String?,
        @SerializedName("prize_list")
        val prizeList: List<Prize>?
    ) : Serializable

    data class Prize(
        val title: String?,
        @SerializedName("count")
        val progress: Int?,
        @SerializedName("finish_count")
        val total: Int?,
        val icon: String?
    ) : Serializable
}
