/*
 * Reconciles topics with a local counter store. Cached entries are looked up by topic id, and each
 * matching topic gets the larger comment count and the OR of both praise flags. The merged state
 * is written back so the store and the topic agree. Topics with no cached entry are left unchanged
 * and are not written.
 */
package com.qq.ac.android.topic.chapter

import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.Topic
import counter.CounterStore
import counter.CounterStoreImpl

object TopicCounter {
    /**
     * Merges locally cached comment counts and praise state into the given topics
     * and writes the merged values back to the counter store.
     */
    @JvmStatic
    fun applyCounters(list: List<Topic>?, source: String?) {
        // A null or empty list returns before any store is created.
        if (list != null && list.isNotEmpty()) {
            val topicIds = ArrayList<String>().apply {
                list.forEach {
                    this.add("" + it.topicId)
                }
            }
            val counterStore: CounterStore = CounterStoreImpl()
            val counterMap = counterStore.getCounterMap("1", topicIds, CounterBean.Type.TOPIC)
            list.forEach { topic ->
                val key = topic.topicId.toString() + ""
                if (counterMap.containsKey(key)) {
                    counterMap[key]!!.let {
                        // Keeps the larger count: cached 12 against topic 10 gives 12, and cached
                        // 8 against topic 10 keeps 10.
                        topic.commentCount = if (it.commentCount > topic.commentCount) {
                            it.commentCount
                        } else {
                            topic.commentCount
                        }
                        // Praise can only be turned on here: if either side is praised, the topic
                        // ends up praised.
                        topic.setPraise(it.isPraised() || topic.isPraised(), source)
                        // goodCount is written exactly as the topic holds it; only the comment
                        // count and praise are merged.
                        counterStore.setCounter(
                            "1",
                            topic.topicId.toString() + "",
                            topic.goodCount,
                            topic.commentCount,
                            topic.isPraised(),
                            CounterBean.Type.TOPIC
                        )
                    }
                }
            }
        }
    }
}
