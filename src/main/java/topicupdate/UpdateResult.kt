/*
 * Immutable result of a topic update, holding a status, change, refresh, update and end flags, and
 * an optional topic list.
 */
package topicupdate

import com.qq.ac.android.bean.Topic
import com.qq.ac.android.usercard.view.fragment.comics.bean.UpdateResultStatus

class UpdateResult
(val status: UpdateResultStatus, val isHasChanges: Boolean = false, val isRefresh: Boolean = false, private val topics: List<Topic>? = null, val isHasUpdated: Boolean = false, val isEnd: Boolean = false) {

    fun getTopics(): List<Topic>? {
        return topics
    }
}
