/*
 * Pairs a BaseInfo with a TopicListInfo, read from the base_info and topic_list JSON keys.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

data class TagDetailInfo(
        @SerializedName("base_info")
        var baseInfo: BaseInfo,
        @SerializedName("topic_list")
        var topicList: TopicListInfo
)
