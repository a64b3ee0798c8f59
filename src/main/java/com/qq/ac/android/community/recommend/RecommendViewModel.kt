/*
 * Holds the topic a recommend-feed action is aimed at. It sends topic or user filter requests
 * through RetrofitExecutor without a callback. The requests run in viewModelScope, so they are
 * cancelled when the ViewModel is cleared.
 */
package com.qq.ac.android.community.recommend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.network.RetrofitExecutor
import app.api.filter.FilterApi

class RecommendViewModel : ViewModel() {

    var topic: Topic? = null

    fun addTopicFilter(topic: Topic) {
        RetrofitExecutor.doRequest(viewModelScope, FilterApi::class.java, {
            it.addTopicFilter(topic.topicId)
        }, callback = null)
    }

    /**
     * Filters by the topic's hostQq, not by its topicId.
     */
    fun addUserFilter(topic: Topic) {
        RetrofitExecutor.doRequest(viewModelScope, FilterApi::class.java, {
            it.addUserFilter(topic.hostQq)
        }, callback = null)
    }

    /**
     * Uses Topic equality, and a null stored topic never matches.
     */
    fun isSameTopic(topic: Topic): Boolean {
        return this.topic == topic
    }
}
