/*
 * Holds a tag history record parsed by Gson and converts it into the TagInfo model the page
 * displays.
 */
package com.qq.ac.android.bean.httpresponse

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * 接口的原始数据模型
 */
data class TagHistoryInfoDetail(
    @SerializedName("tag_id")
    var tagId: String?,
    @SerializedName("tag_type")
    var tagType: Int?,
    var pic: String?,
    var icon: String?,
    var title: String?,
    /** 参与人数不少于10时拼接显示该文本 */
    @SerializedName("user_count_text")
    var userCountText: String?,
    @SerializedName("user_count")
    var userCount: Int?
) {
    /** 转化为页面需要显示的模型 */
    fun toTagInfo(): IndoorsyListResponse.TagInfo {
        // An empty or null pic falls back to icon, and a null userCount counts as 0, so a count of
        // 9 gives "一起来参与" while a count of 10 with text "10" gives "10人参与".
        return IndoorsyListResponse.TagInfo(
            tagId,
            if (TextUtils.isEmpty(pic)) icon else pic,
            title,
            if ((userCount ?: 0) < 10) "一起来参与" else "${userCountText}人参与",
            "",
            0
        )
    }
}
