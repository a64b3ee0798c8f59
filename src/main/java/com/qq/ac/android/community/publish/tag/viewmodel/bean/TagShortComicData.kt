/*
 * Holds two separate TagDetail lists, parsed from the first_level_tags and second_level_tags
 * fields.
 */
package com.qq.ac.android.community.publish.tag.viewmodel.bean

import com.google.gson.annotations.SerializedName

data class TagShortComicData(
    @SerializedName("first_level_tags")
    var firstLevelTags: ArrayList<TagDetail>?,
    @SerializedName("second_level_tags")
    var secondLevelTags: ArrayList<TagDetail>?
)
