/*
 * Gson maps this chapter record from JSON: annotated fields read snake_case keys, while
 * description and tips match their property names directly.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

/**
 * Every field is mutable and nullable except picCount, which is a plain Int.
 */
data class ComicSpeedReadChapter(
    var description: String?,
    @SerializedName("preview_state") var previewState: Int?,
    @SerializedName("next_chapter_id") var nextChapterId: String?,
    @SerializedName("chapter_title") var chapterTitle: String?,
    @SerializedName("chapter_seqno") var chapterSeqno: String?,
    @SerializedName("chapter_id") var chapterId: String?,
    var tips: String?,
    @SerializedName("vip_state") var vipState: Int?,
    @SerializedName("pic_count") var picCount: Int)
