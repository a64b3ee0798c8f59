/*
 * Extends the Comic bean with detail-page fields read from snake_case JSON keys, such as artists,
 * video, fan medal, cartoon button, tags and reward rank. Helper methods return the top-user
 * avatar lists of the reward and month-ticket ranks, or null when a rank is missing. They also
 * report which of those sections have data.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class ComicDetailBasicInf : Comic() {
    @SerializedName("artist_info")
    var artistInfo: ArrayList<ArtistList>? = null
    var video: ComicDetailVideoInfo? = null
    @SerializedName("grade_limit")
    var gradeLimit: Int? = 100
    @SerializedName("iron_fans_info")
    var fansMedalInfo: FansMedalInfo? = null
    @SerializedName("is_fan_comic")
    var isFanComic: Int? = null
    @SerializedName("cartoon_button")
    var cartoonButton: DySubViewActionBase? = null
    var tags: ArrayList<String>? = null
    @SerializedName("comic_reward_rank")
    var comicRewardRank: ComicRewardRank? = null

    fun getComicRewardUserTopList() = comicRewardRank?.topUserAvatar
    /**
     * monthTicketRank is inherited from Comic, so it is filled there, not here.
     */
    fun getMonthticketUserTopList() = monthTicketRank?.topUserAvatar

    fun hasComicReward(): Boolean = comicRewardRank != null
    /**
     * True only when the medal info exists and its points are neither null nor empty.
     */
    fun hasIronFans(): Boolean = fansMedalInfo?.points.isNullOrEmpty().not()
    fun hasMonthTicket(): Boolean = monthTicketRank != null
}
