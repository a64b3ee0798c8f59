/*
 * Serializable ad settings that Gson maps from snake_case keys; the getters turn a null duration
 * or chapter count into zero.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GDTADBean(
    @SerializedName("ad_id")
    var adId: String,
    @SerializedName("app_id")
    var appId: String,
    @SerializedName("type")
    var type: String?,
    @SerializedName("duration")
    var duration: Long?,
    @SerializedName("tips")
    var tips: String?,
    @SerializedName("read_chapter_num")
    var readChapterNum: Int?,
) :
    Serializable {
    val adIdValue: String
        get() = adId

    /**
     * A null duration gives 0L, so callers never deal with null here.
     */
    val maxTime: Long get() = duration ?: 0L

    val readChapterCount: Int get() = readChapterNum ?: 0

    /**
     * 广点通广告，type为2是视频。
     */
    fun isVideo(): Boolean {
        // Compares against the string "2"; a null type gives false.
        return type == "2" // 2为视频
    }

    /**
     * Leaves out readChapterNum, so beans that differ only there print the same text.
     */
    override fun toString(): String {
        return "GDTADBean(adId='$adId', appId='$appId', type=$type, duration=$duration, tips=$tips)"
    }
}
