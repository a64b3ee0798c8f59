package com.qq.ac.android.view.activity

/**
 * The message list page as MessageListPresenter drives it: loading, error, empty and title states,
 * and the end of a page load (after a refresh, or after a first or later page).
 */
interface MessageListView {
    fun showLoading(isShow: Boolean)

    fun showError()

    fun setTitle(title: String?)

    fun onDataLoaded(hasMore: Boolean)

    fun onDataLoadedWithNotify(hasMore: Boolean)

    fun showEmpty(empty: String?)
}
