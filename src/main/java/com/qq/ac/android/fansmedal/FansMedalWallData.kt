/*
 * Models a Gson-parsed medal-wall page: the owner's profile fields and medal count, plus a list of
 * serializable per-comic medal entries that derive flags and a content fingerprint from their raw
 * fields.
 */
package com.qq.ac.android.fansmedal

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.PagingData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

data class FansMedalWallData(
    @SerializedName("fans_medal_count") var fansMedalCount: Int?,
    @SerializedName("nick_name") var niceName: String?,
    @SerializedName("qq_head") var qqHead: String?,
    @SerializedName("avatar_box") var avatarBox: String?,
    @SerializedName("medal_list") var medalList: List<FansMedalData>?
) : PagingData() {
    data class FansMedalData(
        @SerializedName("comic_id") var comicId: Long,
        var pic: String?,
        var title: String?,
        var level: Int?,
        @SerializedName("month_tickets_show") var monthTicketFlag: Int?,
        @SerializedName("rank_text") var rankText: String?,
        var action: ViewAction?,
        @SerializedName("award_state") var awardState: Int = 0,
        @SerializedName("sub_level_name") var subLevelName: String? = ""
    ) : Serializable {
        /**
         * True only when the month_tickets_show code is 2; null or any other value gives false.
         */
        val isShowMonthTicket: Boolean
            get() = monthTicketFlag == 2

        /**
         * True only when award_state equals 2.
         */
        fun canGetAward(): Boolean = awardState == 2

        val contentFingerPrint: String
            get() {
                // Nulls print as "null"; action, awardState and subLevelName are left out, so
                // changes to those keep the fingerprint the same.
                return "$comicId _$pic _$title _$level _$monthTicketFlag _$rankText"
            }
    }
}
