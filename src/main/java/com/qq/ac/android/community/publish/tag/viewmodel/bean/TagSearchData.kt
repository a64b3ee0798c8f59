/*
 * Carries a TagDetail search list and a nullable is_hit_tag flag parsed beside it.
 */
package com.qq.ac.android.community.publish.tag.viewmodel.bean

import com.google.gson.annotations.SerializedName

data class TagSearchData(
    @SerializedName("search_list")
    var searchList: ArrayList<TagDetail>?,
    @SerializedName("is_hit_tag")
    var isHitTag: Boolean?
)
