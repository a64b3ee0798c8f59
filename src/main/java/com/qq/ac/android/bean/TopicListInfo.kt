package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

/**
 *  话题列表信息
 */
data class TopicListInfo (@SerializedName("notice_topic") var noticeTopic: TopicList?, // 公告
                     @SerializedName("recommend_topic") var recommendTopic: TopicList?,  // 精选
                     @SerializedName("new_topic") var newTopic: TopicList?,      // 最新最热
                     @SerializedName("new_publish_topic") var newPublishTopic: TopicList?)  // 最新
