/*
 * Holds the TagDetail list that Gson reads from the "topic_publish" field.
 */
package com.qq.ac.android.community.publish.tag.viewmodel.bean

import com.google.gson.annotations.SerializedName

data class TagRecommendsData(
    @SerializedName("topic_publish")
    var topicPublish: ArrayList<TagDetail>?
)
