package com.qq.ac.android.reader.comic.data.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *  新阅读器的章节信息model，漫画图片章节属性
 */
data class PictureChapterInfo (
        @SerializedName("chapter_id")
        val chapterId: Int,
        @SerializedName("chapter_title")
        val chapterTitle: String,
        @SerializedName("chapter_seqno")
        val chapterSeqNo: Int,
        @SerializedName("animation_vid")
        val animationVid: String? = null,
        @SerializedName("animation_seq_no")
        val animationSeqNo: Int? = null,
): Serializable
