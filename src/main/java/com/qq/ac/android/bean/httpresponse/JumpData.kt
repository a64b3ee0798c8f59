/*
 * Holds one jump target parsed from JSON, with snake_case keys mapped to properties; id is the
 * only non-nullable field.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

data class JumpData(
    var id: String,
    @SerializedName("jump_type")
    var jumpType: String?,
    @SerializedName("cover_url")
    var coverUrl: String?,
    @SerializedName("special_event_url")
    var specialEventUrl: String?,
    var description: String?,
    @SerializedName("extra_info")
    var extraInfo: String?,
    var title: String?,
    @SerializedName("create_time")
    var createTime: Long?
)
