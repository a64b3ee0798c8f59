/*
 * Holds a comic's rank and counts as parsed by Gson, which maps each snake_case JSON key to its
 * annotated field.
 */
package com.qq.ac.android.comicreward.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * descriptions has no annotation, so Gson matches it by its own field name.
 */
data class ComicTicketInfo(
        @SerializedName("rank_no")
        val rankNo: Int = 0,
        @SerializedName("mt_count")
        val mtCount: Int = 0,
        @SerializedName("prev_mt_count")
        var prevMtCount: Int,
        @SerializedName("next_mt_count")
        var nextMtCount: Int,
        @SerializedName("rank_bottom_mt_count")
        var rankBottomMtCount: Int,
        val descriptions: List<String>?,
        @SerializedName("is_forbidden")
        val isForbidden: Boolean = false
) : Serializable
