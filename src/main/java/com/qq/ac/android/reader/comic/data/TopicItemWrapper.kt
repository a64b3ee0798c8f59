/*
 * Wraps a Topic as a list item identified only by topicId; isLastChapter and tagId are mutable
 * extras that never affect equality or hashing.
 */
package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.bean.Topic

import java.util.Arrays

class TopicItemWrapper(val topic: Topic) : ComicItem() {

    var isLastChapter = false

    var tagId: String = ""

    override fun equals(other: Any?): Boolean {
        return other is TopicItemWrapper && other.topic.topicId == topic.topicId
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(arrayOf(TopicItemWrapper::class.java.name, topic.topicId))
    }
}
