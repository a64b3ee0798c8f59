/*
 * Describes one ranking entry as Gson reads it from JSON: titles, covers, trend figures, an
 * optional author UserInfo, comics, a jump action and a subscription flag; being Serializable,
 * with UserInfo too, a whole entry can pass through Java serialization.
 */
package com.qq.ac.android.rank.model

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.ViewJumpAction
import java.io.Serializable

/**
 * Some fields take alternate JSON keys, e.g. type reads tagValue, type or tip, and Gson keeps the
 * last one read. Gson bypasses this constructor, so a missing key can leave a non-null String
 * null.
 */
data class RankData(


    @SerializedName("id")
    val rankItemId: String,

    val title: String,

    @SerializedName("artist_name")
    val artistName: String,//作者名称

    @SerializedName(alternate = ["type", "tip"], value = "tagValue")
    val type: String,

    @SerializedName("lated_seqno")
    val latedSeqno: Int, //当前第几章

    @SerializedName("cover_url")
    val coverUrl: String,//封面

    @SerializedName("update_desc")
    val updateDesc: String,//最近更新状态

    @SerializedName("cover_h_url")
    val coverHUrl: String,

    @SerializedName("grade_state")
    val gradeState: Int,

    val description: String,

    @SerializedName(alternate = ["short_desc", "desc"], value = "des")
    val shortDesc: String, //描述

    @SerializedName("tag_id")
    val tagId: String,  //标签

    @SerializedName("fans_avatar")
    var fansAvatar: ArrayList<String>? = null,

    @SerializedName(alternate = ["desc_main", "score_desc"], value = "rating")
    val descMain: String, /* 大的描述*/

    @SerializedName("desc_sub")
    val descSub: String, /* 小的描述*/

    @SerializedName("desc_unit")
    val descUnit: String, //UNIT 描述

    @SerializedName("trend_count")
    val trendCount: Int, //变化进度

    val trend: Int,

    val user: UserInfo?,

    @SerializedName("comics")
    val comics: List<Comic>? = null,

    val value: String,

    val rank: Int, //位置

    var action: ViewJumpAction? = null,
    @SerializedName("is_subscribed")
    var isSubscribed: String? = null,


    ) : Serializable
