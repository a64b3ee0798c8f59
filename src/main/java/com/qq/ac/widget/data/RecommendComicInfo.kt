/*
 * Holds one recommended comic that Gson parses from JSON, mapping snake_case keys to these
 * properties; the title and both cover URLs may be null.
 */
package com.qq.ac.widget.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RecommendComicInfo(
    @SerializedName("target_id")
    val targetId: Int,
    @SerializedName("target_type")
    val targetType: Int,
    val title: String?,
    @SerializedName("lated_seqno")
    val latestSeqNo: Int,
    @SerializedName("sub_seqno")
    val subSeqNo: Int,
    @SerializedName("cover_v_url")
    val coverVUrl: String?,
    @SerializedName("cover_h_url")
    val coverHUrl: String?,
) : Serializable
