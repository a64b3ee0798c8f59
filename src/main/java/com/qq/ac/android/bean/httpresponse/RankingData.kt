package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.TopicList

/**
 * 书籍列表请求结果data内容Bean
 */

data class RankingData(
    /**
     * 排行玩法
     */
    @SerializedName("ranking_rule")
    var rankingRule: String?,
    /**
     * Topic列表
     */
    @SerializedName("topic_list")
    var topicList: TopicList?
)
