/*
 * Summary of one saved post draft, filled by Gson, which maps the snake_case keys topic_id and
 * create_time onto these fields.
 */
package com.qq.ac.android.community.draft.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DraftBriefData(
    //帖子的封面
    val pic:String?,
    //帖子的标题
    val title:String?,
    //帖子内容
    val content: String?,

    //对应帖子的topicId
    @SerializedName("topic_id")
    val topicId: Long,

    @SerializedName("create_time")
    //创建/更新时间
    val createTime: Long
):Serializable
