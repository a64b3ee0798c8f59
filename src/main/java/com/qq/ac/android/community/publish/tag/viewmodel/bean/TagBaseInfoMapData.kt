/*
 * Holds a TagDetail list that Gson reads from the "base_info_map" field.
 */
package com.qq.ac.android.community.publish.tag.viewmodel.bean

import com.google.gson.annotations.SerializedName

data class TagBaseInfoMapData(
    @SerializedName("base_info_map")
    var baseInfoMap: ArrayList<TagDetail>?
)
