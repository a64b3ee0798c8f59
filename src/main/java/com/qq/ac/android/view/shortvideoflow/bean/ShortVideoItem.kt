/*
 * Gson bean for one short-video feed entry: ids, cover and play URLs, size, duration, counters,
 * author data and an optional action wrap. Like, collect and follow flags arrive as ints where 2
 * means true, read through the Bool helpers.
 */
package com.qq.ac.android.view.shortvideoflow.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.VideoAuthor

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson calls; fields
 * missing from the JSON keep these defaults.
 */
data class ShortVideoItem(
    @SerializedName("feed_id")
    val feedId: String = "",

    @SerializedName("video_id")
    val videoId: String = "",

    @SerializedName("title")
    val videoTitle: String = "",

    @SerializedName("desc")
    val desc: String = "",

    @SerializedName("cover_v_url")
    val coverVUrl: String = "",

    @SerializedName("cover_h_url")
    val coverHUrl: String = "",

    @SerializedName("width")
    val width: Int = 0,

    @SerializedName("height")
    val height: Int = 0,

    @SerializedName("duration")
    val duration: Int = 0,

    @SerializedName("play_offset")
    val playOffset: Long = 0L,

    @SerializedName("play_url")
    val playUrl: String = "",

    @SerializedName("create_time")
    val createTime: Long = 0L,

    @SerializedName("host_qq")
    val hostQq: String = "",

    @SerializedName("nick_name")
    val nickName: String = "",

    @SerializedName("qq_head")
    val qqHead: String = "",

    @SerializedName("author")
    val author: VideoAuthor? = null,

    @SerializedName("good_count")
    val goodCount: Int = 0,

    @SerializedName("collect_count")
    val collectCount: Int = 0,

    @SerializedName("comment_count")
    val commentCount: Int = 0,

    @SerializedName("play_count")
    val playCount: String = "",

    @SerializedName("is_good")
    val isGood: Int = 1,

    @SerializedName("is_collect")
    val isCollected: Int = 1,

    @SerializedName("is_followed")
    val isFollowed: Int = 1,

    @SerializedName("action_wrap")
    val actionWrap: ActionWrap? = null,

    @SerializedName("support_desc")
    val supportDesc: String = "",

    @SerializedName("filing_no")
    val filingNo: String = ""
) {
    // Only 2 counts as true; the default 1, zero and any other value read false, so a missing
    // is_collect field gives false.
    fun isCollectedBool() = isCollected == 2
    fun isFollowedBool() = isFollowed == 2
    fun isGoodBool() = isGood == 2
}
