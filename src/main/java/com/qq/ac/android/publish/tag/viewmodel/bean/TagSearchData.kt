/*
 * Carries search_list tag results and the is_hit_tag flag, both nullable.
 */
package com.qq.ac.android.publish.tag.viewmodel.bean

data class TagSearchData(
    var search_list: ArrayList<TagDetail>?,
    var is_hit_tag: Boolean?
)
