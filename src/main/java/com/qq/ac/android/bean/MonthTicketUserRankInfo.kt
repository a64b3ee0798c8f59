/*
 * Gson-mapped bundle of a comic's month-ticket detail, the current user's rank, a top-rank list
 * and an event ad; extending ListItem adds the local index.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

data class MonthTicketUserRankInfo(
        @SerializedName("comic_detail")
        var comicDetail: ComicMonthTicketDetail,
        @SerializedName("user_detail")
        var userDetail: UserRank,
        @SerializedName("top_list")
        var topList: List<UserRank>,
        @SerializedName("mt_event_ad")
        var mtEventAd: DySubViewActionBase
): ListItem()
