package com.qq.ac.android.bookshelf.shortvideo.bean

import com.google.gson.annotations.SerializedName

/**
 * 视频收藏项数据模型
 */
data class VideoCollectionItem(
    @SerializedName("feed_id")
    val feedId: Int = 0,
    @SerializedName("video_id")
    val videoId: String = "",
    @SerializedName("cover_url")
    val coverUrl: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("duration")
    val duration: Int = 0,
    @SerializedName("create_time")
    val createTime: Long = 0L,
    @SerializedName("collect_time")
    val collectTime: Long = 0L,
    @SerializedName("valid_state")
    val validState: Int = 2, // 2: 可用(默认)
    @SerializedName("host_qq")
    val hostQq: String = "",
    @SerializedName("nick_name")
    val nickName: String = "",
    @SerializedName("qq_head")
    val qqHead: String = ""
) {
    /**
     * 是否为可用视频 (validState=2 表示可用)
     */
    val isValid: Boolean
        get() = validState == 2

    /**
     * 是否为新视频，始终返回 false
     */
    val isNew: Boolean
        get() = false

    /**
     * 获取视频ID (feedId 的字符串形式)
     */
    val id: String
        get() = feedId.toString()
}
