package contract

/**
 * The tag rank screen as its presenter sees it. isLoadMore is true for a page after the first.
 */
interface RankComicListView {
    fun onDataLoaded(isLoadMore: Boolean, hasMore: Boolean)

    fun onLoadingChanged(isLoadMore: Boolean)
}
