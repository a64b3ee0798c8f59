/*
 * Holds one page of topics: the live topic list, whether more pages follow, and a string that is
 * read by getTopics and written by setCursor.
 */
package topicupdate

import com.qq.ac.android.bean.Topic
import java.util.concurrent.CopyOnWriteArrayList

class TopicBundle(
        page: Int = 1, private var hasMore: Boolean = true, private val list: CopyOnWriteArrayList<Topic> = CopyOnWriteArrayList(), private var topics: String? = null) {

    fun isHasMore(): Boolean {
        return hasMore
    }


    /**
     * Returns the list itself, not a copy; CopyOnWriteArrayList lets callers iterate it while
     * another thread adds to it.
     */
    fun getCursor(): CopyOnWriteArrayList<Topic> {
        return list
    }

    fun getTopics(): String? {
        return topics
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun setCursor(cursor: String?) {
        this.topics = cursor
    }
}
