package uistate

import com.qq.ac.android.bean.Topic
import com.qq.ac.android.usercard.view.fragment.comics.bean.UpdateResultStatus

/**
 * One result of loading the short-comic tab's topics: the status; isFollowUpdate, set when the
 * list came back empty, so the page shows its empty state (for the follow tab when followFlag)
 * instead of binding items; whether more pages follow; the topics; and isRefresh, set for a
 * first page, which scrolls to the top and reports the page.
 */
class ListUiState(
    val status: UpdateResultStatus,
    val isFollowUpdate: Boolean = false,
    val hasMore: Boolean = false,
    val items: List<Topic>? = null,
    val isRefresh: Boolean = false,
    val followFlag: Boolean = false,
)
