/*
 * Merges stored counters into a list of topics: it collects each topicId as a string and asks a
 * CounterStore for their TOPIC counters in one call. It then updates each topic found in the
 * result and writes its counts and praise state back through CounterDbFacade.
 */
package com.qq.ac.android.topic.chapter

import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.library.db.facade.CounterDbFacade
import counter.CounterStore
import counter.CounterStoreImpl

object TopicCommentCount {

    @JvmStatic
    fun syncCommentCounts(topicList: List<Topic>?, source: String?) {
        // Null or empty input returns before any counter lookup.
        if (topicList.isNullOrEmpty()) {
            return
        }

        val commentIdList = arrayListOf<String>()
        topicList.forEach {
            commentIdList.add("${it.topicId}")
        }

        val counterModel: CounterStore = CounterStoreImpl()
        val commentCounterMap = counterModel.getCounterMap("1", commentIdList, CounterBean.Type.TOPIC)

        topicList.forEach {
            val commentId = "${it.topicId}"
            if (commentCounterMap.containsKey(commentId)) {
                val commentCounter: CounterBean = commentCounterMap[commentId]!!
                // 评论数比本地缓存的评论数小， 不更新
                val newCommentCount = commentCounter.commentCount
                // Keeps the larger count, so a server count of 5 over a local 8 leaves 8.
                it.commentCount =
                    if (commentCounter.commentCount > it.commentCount) newCommentCount else it.commentCount

                // Praise can only be turned on here, never cleared.
                it.setPraise(commentCounter.isPraised() || it.isPraised(), source)
                val originGoodCount = it.goodCount
                val originCommentCount = it.commentCount
                val originIsPraised = it.isPraised()
                CounterDbFacade.saveCounter("1", "${it.topicId}", originCommentCount, originGoodCount, originIsPraised, CounterBean.Type.TOPIC)
            }
        }
    }
}
