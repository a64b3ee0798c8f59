/*
 * Gson-mapped vote result that pairs the comic's month-ticket detail with an optional success ad.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

data class VoteMonthTicketInfo(
        @SerializedName("comic_detail")
        var comicDetail: ComicMonthTicketDetail,
        @SerializedName("vote_success_ad")
        var voteSuccessAd: VoteSuccessAd?,
        @SerializedName("card_game_gift")
        val cardGameGift: ComicCardGameGift? = null,     // 集换式卡牌礼物
        @SerializedName("iron_fans_info")
        val ironFansInfo: IronFansInfo? = null
)
