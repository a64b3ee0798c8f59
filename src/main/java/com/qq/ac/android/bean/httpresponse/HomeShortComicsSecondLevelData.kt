/*
 * Gson fills the tag list from second_level_tags, leaving null when absent.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

data class HomeShortComicsSecondLevelData(
    @SerializedName("second_level_tags")
    val secondLevelTags: List<HomeShortComicsSecondLevelTitleBean>? = null
)
