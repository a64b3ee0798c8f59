/*
 * Holds a followed comic's update details parsed from JSON by Gson: the same fields as
 * RecommendComicInfo plus a private update_state code that only shouldShowUpdateState reads.
 */
package com.qq.ac.widget.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TraceUpdateComicInfo(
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
    @SerializedName("update_state")
    private val updateState: Int,
) : Serializable {

    /**
     * 是否需要显示更新状态
     */
    fun shouldShowUpdateState(): Boolean {
        // Only the code 2 returns true; any other value, including 0, hides the update state.
        return updateState == 2
    }
}
