/*
 * Gson model mapping string keys to TagHistoryInfoDetail entries, read from base_info_map.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

data class TagHistoryInfoData(
    @SerializedName("base_info_map")
    var baseInfoMap: HashMap<String, TagHistoryInfoDetail>?
)
