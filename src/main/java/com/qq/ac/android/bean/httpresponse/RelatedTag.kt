/*
 * Gson model holding a last-update time and an optional related-tag list.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

data class RelatedTag(
    @SerializedName("last_update_time") var lastUpdateTime: Long,
    @SerializedName("tag_list") var tagList: List<RelatedTagInfo>?
)
