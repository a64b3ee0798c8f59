/*
 * One second-level tag: an id read from tag_id plus a nullable title.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

data class HomeShortComicsSecondLevelTitleBean(
    @SerializedName("tag_id")
    val tagId: String? = null,
    val title: String? = null
)
