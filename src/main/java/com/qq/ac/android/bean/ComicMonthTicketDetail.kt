/*
 * Holds the Gson-mapped header of a comic's month ticket ranking page. Its description lines are
 * read by position, and a missing entry comes back as an empty string.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

/**
 * 月票排名详情页头部信息
 */
data class ComicMonthTicketDetail(
        @SerializedName("comic_id")
        var comicId: String,
        var title: String,
        @SerializedName("cover_v_url")
        var coverVUrl: String,
        @SerializedName("rank_no")
        var rankNo: Int,
        @SerializedName("mt_count")
        var mtCount: Int,
        @SerializedName("prev_mt_count")
        var prevMtCount: Int,
        @SerializedName("next_mt_count")
        var nextMtCount: Int,
        @SerializedName("rank_bottom_mt_count")
        var rankBottomMtCount: Int,
        var descriptions: List<String>?,
        @SerializedName("is_forbidden")
        var isForbidden: Boolean
) {
    fun getDescriptions(index: Int): String {
        // A null list gives size -1, so the check below fails for every index of 0 or more. For
        // example, two lines and index 2 also give "".
        val size = descriptions?.size ?: -1
        return if (size > index) {
            // The elvis operator also turns a null element into "".
            descriptions?.get(index) ?: ""
        } else {
            ""
        }
    }
}
