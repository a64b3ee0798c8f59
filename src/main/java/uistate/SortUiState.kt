package uistate

import com.qq.ac.android.bookshelf.comic.view.SortItem
import com.qq.ac.android.usercard.view.fragment.comics.bean.UpdateResultStatus

/**
 * The short-comic tab's row of sort tabs as the view model posts it: the load status, the follow
 * tab (whose selection the filter text shows), the tabs, the position to scroll the row to, and
 * the tab just chosen, which the page reports as a tag click.
 */
class SortUiState(
    val status: UpdateResultStatus,
    val selectedItem: SortItem? = null,
    val sortItems: List<SortItem>? = null,
    val scrollPosition: Int? = null,
    val reportItem: SortItem? = null,
)
