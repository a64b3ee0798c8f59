/*
 * Gson-mapped entry describing another item in the same series, with an id, a title, a picture, a
 * description and a type.
 */
package com.qq.ac.android.readengine.bean.response

import com.google.gson.annotations.SerializedName

/**
 * Four fields map snake_case keys, and the rest match the JSON names; counts and sequence numbers
 * stay strings.
 */
data class NovelSameSeries(
    var id: String?,
    var title: String?,
    var pic: String?,
    var des: String?,
    var type: String?,
    @SerializedName("last_vid")
    var lastVid: String?,
    @SerializedName("vid_title")
    var vidTitle: String?,
    @SerializedName("season_count")
    var seasonCount: String?,
    @SerializedName("seq_no")
    var seqNo: String?
)
