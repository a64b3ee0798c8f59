/*
 * Holds one video-comic entry that Gson fills from snake_case JSON keys. Equality depends only on
 * cartoonId and videoId, and isVideoBeginning reads the sequence flag.
 */
package com.qq.ac.android.reader.comic.data.bean

import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * 视频漫画信息
 */
data class PictureVideoInfo(
    /**
     * 漫画ID
     */
    @SerializedName("cartoon_id")
    var cartoonId: Long? = 0,

    /**
     * 视频ID
     */
    @SerializedName("video_id")
    var videoId: String? = null,

    /**
     * 背景颜色
     * 如#454666
     */
    @SerializedName("bg_color")
    var bgColor: String? = null,

    /**
     * 是否为视频id的第一条数据
     * 取值说明：
     * 1：不是视频第一条数据
     * 2：是视频第一条数据
     */
    @SerializedName("is_begin_seq_no")
    var isBeginSeqNo: Int? = 0
) {
    /**
     * Background color and the sequence flag are ignored here: two entries with cartoonId 5 and
     * videoId "v1" are equal even if their bgColor values differ.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is PictureVideoInfo) {
            other.cartoonId == cartoonId && other.videoId == videoId
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so equal entries get the same hash.
        return Objects.hash(PictureVideoInfo::class.java.simpleName, cartoonId, videoId)
    }

    fun isVideoBeginning(): Boolean {
        // Only 2 marks the first entry; 1, 0 or null give false.
        return isBeginSeqNo == 2
    }

    override fun toString(): String {
        return "PictureVideoInfo[" +
                "cartoonId=$cartoonId " +
                "videoId=$videoId " +
                "isBeginSeqNo=$isBeginSeqNo" +
                "]"
    }
}
