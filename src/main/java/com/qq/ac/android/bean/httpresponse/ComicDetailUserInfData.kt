/*
 * Holds the per-user part of a comic detail reply, filled by Gson from the JSON keys named in each
 * @SerializedName. Every field is nullable and defaults to null, so a key missing from the reply
 * leaves its field null.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.ComicDetailChapterInfo

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. The free field
 * has no annotation, so it binds to the JSON key free.
 */
data class ComicDetailUserInfData(
    //章节列表
    @SerializedName("chapter_list")
    var chapterList: ArrayList<ComicDetailUserInfChapterList>? = null,
    //是否收藏
    @SerializedName("coll_state")
    var collState: Int? = null,
    //历史章节id
    @SerializedName("read_no")
    var readNo: Int? = null,
    //当前章节id
    @SerializedName("chapter_id")
    var chapterId: Long? = null,
    //章节偏移量
    @SerializedName("sub_offset")
    var subOffset: Int? = null,
    //访问这用户等级
    @SerializedName("user_grade")
    var userGrade: Int? = null,
    var free: ComicDetailFree? = null,
    //章节购买信息
    @SerializedName("pay_info")
    var payInfo: ComicDetailChapterInfo.PayInfo? = null,
    //领取新人兑换券
    @SerializedName("receive_read_ticket")
    var receiveReadTicket: ComicDetailUserInfGift? = null,
    //兑卡信息
    @SerializedName("new_user_card")
    var newUserCard: NewUserCardInfo? = null,
    @SerializedName("has_follow")
    var hasFollow: Int? = null,//是否关注作者
    //会员专享卷购买信息
    @SerializedName("volume_pay_info")
    var volumePayInfo: ArrayList<VolumeInfo>? = null
)
