package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

/**
 *  上报相关的model
 */
data class TopicReport(
    @SerializedName("trace_id") var traceId:String = "",
    @SerializedName("topic_type") var topicType:Int = 0//点赞或踩icon的type
)
