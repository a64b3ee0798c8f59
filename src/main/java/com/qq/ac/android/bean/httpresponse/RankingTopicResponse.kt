/*
 * Flattens nested ranking data into null-safe accessors for paging and display.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.Topic

/**
 * 书籍列表请求结果Bean
 */

data class RankingTopicResponse(
    var data: RankingData?
) : BaseResponse() {
    val nextPageId: String
        get() = data?.topicList?.nextPageId ?: ""

    val rankingRule: String
        get() = data?.rankingRule ?: ""

    val topicList: List<Topic>?
        get() = data?.topicList?.list

    /**
     * False when the data or the topic list is missing.
     */
    fun hasMore(): Boolean {
        return data?.topicList?.hasMore() ?: false
    }

    /**
     * A null list counts as empty.
     */
    fun notEmpty(): Boolean {
        return data?.topicList?.list.orEmpty().isNotEmpty()
    }
}
