/*
 * Describes one video in a user's video list, mapped by Gson from the SerializedName keys, with a
 * default for every field; it extends ListItem and turns the integer is_online value into a
 * boolean.
 */
package com.qq.ac.android.usercard.view.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.ListItem

/**
 * @Desc 用户个人中心视频列表数据模型
 */
data class UserVideoItem(
    @SerializedName("vid")
    val vid: Long = 0L,
    @SerializedName("video_id")
    val videoId: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("cover_v_url")
    val coverVUrl: String = "",
    @SerializedName("cover_h_url")
    val coverHUrl: String = "",
    @SerializedName("play_count")
    val playCount: String = "",
    @SerializedName("nick_name")
    val nickName: String = "",
    @SerializedName("qq_head")
    val qqHead: String = "",
    @SerializedName("feed_id")
    val feedId: String = "",
    @SerializedName("duration")
    val duration: Int = 0,
    @SerializedName("good_count")
    val goodCount: Int = 0,
    @SerializedName("collect_count")
    val collectCount: Int = 0,
    @SerializedName("create_time")
    val createTime: Long = 0L,
    @SerializedName("is_online")
    val isOnline: Int = 2
) : ListItem() {

    /**
     * True only when isOnline equals 2, which is also its default, so an item parsed without
     * is_online reads as true.
     */
    fun isOnlineBool(): Boolean {
        return isOnline == 2
    }


}
