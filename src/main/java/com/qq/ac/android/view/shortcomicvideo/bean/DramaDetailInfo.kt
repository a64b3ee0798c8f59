/*
 * Holds the short drama detail payload that Gson maps from the JSON keys named in each
 * SerializedName, with the drama's own fields at the top and three nested shapes for production
 * credits, episodes and the source comic. Every constructor parameter has a default, so Kotlin
 * emits a no-argument constructor and a key missing from the JSON keeps its default; note that
 * isSubscribed defaults to 1, not 0.
 */
package com.qq.ac.android.view.shortcomicvideo.bean

import com.google.gson.annotations.SerializedName

/**
 * 短剧详情信息 Bean
 */
data class DramaDetailInfo(
    /** 动漫 ID */
    @SerializedName("animation_id")
    val animationId: Int = 0,
    /** 短剧标题 */
    @SerializedName("title")
    val title: String? = null,
    /** 封面 URL */
    @SerializedName("cover_url")
    val coverUrl: String? = null,
    /** 简短介绍 */
    @SerializedName("intro")
    val intro: String? = null,
    @SerializedName("tip")
    val tip: String? = null,
    /** 详细介绍 */
    @SerializedName("description")
    val description: String? = null,
    /** 订阅数 */
    @SerializedName("subscribed_count")
    val subscribedCount: Int = 0,
    /** 当前用户是否订阅 */
    @SerializedName("is_subscribed")
    val isSubscribed: Int = 1,
    /** 制作信息 */
    @SerializedName("production_info")
    val productionInfo: List<ProductionInfo>? = null,
    /** 原漫画信息 */
    @SerializedName("comic")
    val comic: ComicInfo? = null,
    /** 集数列表 */
    @SerializedName("video_list")
    val videoList: List<Episode>? = null
) {
    /**
     * One entry of productionInfo; both fields are nullable, so an entry may arrive with neither a
     * title nor a picture.
     */
    data class ProductionInfo(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("pic")
        val pic: String? = null
    )

    /**
     * One item of videoList, carrying both a numeric vid and a string videoId; payType and
     * playUrlType fall back to 1 when their keys are absent.
     */
    data class Episode(
        @SerializedName("vid")
        val vid: Int = 0,
        @SerializedName("video_id")
        val videoId: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("seq_no")
        val seqNo: Int = 0,
        @SerializedName("seq_no_desc")
        val seqNoDesc: String? = null,
        @SerializedName("cover_url")
        val coverUrl: String? = null,
        /** 付费类型 */
        @SerializedName("pay_type")
        val payType: Int = 1,
        /** 解锁标识 */
        @SerializedName("unlock_type")
        val unlockType: String? = null,
        /** 播放地址类型 */
        @SerializedName("play_url_type")
        val playUrlType: Int = 1
    )

    /**
     * Source comic behind the comic field; comicId is a string here, unlike the drama's numeric
     * animationId.
     */
    data class ComicInfo(
        @SerializedName("comic_id")
        val comicId: String? = null,
        @SerializedName("title")
        val title: String? = null,
        /** 漫画简介 */
        @SerializedName("brief_intrd")
        val briefIntrd: String? = null,
        @SerializedName("cover_url")
        val coverUrl: String? = null,
        /** 漫画标签 */
        @SerializedName("tag")
        val tag: String? = null,
        /** 最新集数文案 */
        @SerializedName("lated_seqno")
        val latedSeqno: String? = null,
        /** 完结状态 */
        @SerializedName("finish_state")
        val finishState: Int = 0
    )
}
