/*
 * Paged API response describing a super topic: the nested SuperTopicListBeen holds its fields, and
 * the getters read them out of data. Each getter null-checks data and the field, falling back to
 * an empty string, a new empty list or zero.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.Topic

import java.util.ArrayList

class SuperTopicListResponse : BasePageApiResponse() {
    var data: SuperTopicListBeen? = null
        /**
         * The private setter leaves data read-only outside this class.
         */
        private set

    val tagTitle: String
        get() = if (data != null && data!!.tag_title != null) data!!.tag_title else ""

    val tagType: Int
        get() = if (data != null) data!!.tag_type else 0

    val pic: String
        get() = if (data != null && data!!.pic != null) data!!.pic else ""

    val intro: String
        get() = if (data != null && data!!.intro != null) data!!.intro else ""

    /**
     * Returns the stored list itself, so changes to it reach data; the fallback list is new on
     * each call.
     */
    val hotTopic: ArrayList<Topic>
        get() = if (data != null && data!!.hot_topic != null) data!!.hot_topic else ArrayList()

    val newTopic: ArrayList<Topic>
        get() = if (data != null && data!!.new_topic != null) data!!.new_topic else ArrayList()

    val topList: ArrayList<String>
        get() = if (data != null && data!!.top_list != null) data!!.top_list else ArrayList()

    val topicNum: Int
        get() = if (data != null) data!!.topic_num else 0

    data class SuperTopicListBeen(
        var pic: String,
        var tag_title: String,
        var tag_type: Int,
        var intro: String,
        var topic_num: Int,
        var hot_topic: ArrayList<Topic>,
        var new_topic: ArrayList<Topic>,
        var top_list: ArrayList<String>
    )
}
