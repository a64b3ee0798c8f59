package uistate

import com.qq.ac.android.bean.Topic
import java.util.concurrent.CopyOnWriteArrayList

/** The topics loaded so far for one short-comic tab, and where its next page starts. */
class TopicPageState {
    val topics = CopyOnWriteArrayList<Topic>()
    var hasMore = false
    var nextPageId: String? = null
}
