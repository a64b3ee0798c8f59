/*
 * Pairs a comic's month ticket header (comic_detail) with the user's account (my_account) for Gson
 * parsing.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

data class ComicMonthTicketPreVoteInfo(
        @SerializedName("comic_detail")
        var comicDetail: ComicMonthTicketDetail,
        @SerializedName("my_account")
        var myAccount: UserAccount
)
