/*
 * Topic list item whose topic may be absent: two wrappers without a topic are equal and share a
 * fixed hash, otherwise they match on topicId; measureHeight is ignored.
 */
package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.bean.Topic

class TopicWrapper : ComicItem() {
    var topic: Topic? = null
    var measureHeight = 0

    override fun equals(other: Any?): Boolean {
        if (other is TopicWrapper) {
            return if (topic == null && other.topic == null) {
                true
            } else {
                topic?.topicId == other.topic?.topicId
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return if (topic == null) {
            -991137385
        } else {
            topic?.topicId?.hashCode() ?: 0
        }
    }
}
