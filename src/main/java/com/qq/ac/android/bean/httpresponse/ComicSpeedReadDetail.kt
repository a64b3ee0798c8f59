/*
 * Carries a speed-read comic's detail block. Annotated properties map snake_case JSON keys such as
 * brief_intrd and cover_v_url, while unannotated ones like title and tags use their own names.
 * Most fields are nullable, but isRoastable, welroTorState, welroTorTransTime and payType are not.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

/**
 * The two checks compare payType exactly, so they are never both true. The default 0, or any value
 * other than 6 or 7, makes both false. The JSON key v_club_state fills welroTorState.
 */
data class ComicSpeedReadDetail(var title: String?,
                                @SerializedName("brief_intrd") var briefIntrd: String?,
                                var tags: ArrayList<String>?,
                                @SerializedName("coll_state") var collState: Int?,
                                @SerializedName("last_chapter_id") var lastChapterId: String?,
                                @SerializedName("last_seqno") var lastSeqno: String?,
                                @SerializedName("cover_v_url") var coverVUrl: String?,
                                @SerializedName("cover_h_url") var coverHUrl: String?,
                                @SerializedName("is_strip") var isStrip: Int?,
                                @SerializedName("is_japan") var isJapan: String?,
                                @SerializedName("finish_state") var finishState: Int?,
                                @SerializedName("vip_state") var vipState: Int?,
                                @SerializedName("is_roastable") var isRoastable: Int, /* 是否可以被吐槽 */
                                @SerializedName("v_club_state") var welroTorState: Int = 0,
                                @SerializedName("v_club_trans_time") var welroTorTransTime: Long,
                                @SerializedName("transform_tip_text") var welroTorTransDes: String? = null,
                                @SerializedName("pay_type") var payType: Int = 0, /*6.跨版免费 7.跨版抢先看*/
) {
    //跨版抢先看
    fun isWelroTorAdvanceComic() = payType == 7

    //跨版免费
    fun isWelroTorFreeComic() = payType == 6
}
