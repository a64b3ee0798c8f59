/*
 * Loads one page of recent reading history through HistoryListModel and answers RecentHistoryView
 * with showRecentHistory on every path, passing the requested page back. A request is made only
 * when NetworkStateManager reports a connection and LoginManager reports a login. Otherwise, and
 * on an error, an unsuccessful response or a null list, the view gets an empty list with hasMore
 * false.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.httpresponse.HistoryListResponse
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.model.HistoryListModel
import java.util.ArrayList
import ui.view.RecentHistoryView

/**
 * 加载历史记录Presenter
 */
class HistoryPresenter(private val view: RecentHistoryView) : BasePresenter() {

    private val model: HistoryListModel = HistoryListModel()

    /**
     * 加载历史记录
     *
     * @param page 页码
     */
    fun loadHistory(page: Int) {
        // Example: offline at page 2, no request is made and the view gets showRecentHistory(empty
        // list, 2, false) at once.
        if (NetworkStateManager.getInstance().isConnected() && LoginManager.isLogin()) {
            val subscription = model.requestHistory(page)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(
                    { response -> onHistoryLoaded(this, page, response) },
                    { e -> onHistoryError(this, page, e) }
                )
            addSubscribes(subscription)
        } else {
            view.showRecentHistory(ArrayList(), page, false)
        }
    }

    private fun onHistoryError(presenter: HistoryPresenter, page: Int, e: Throwable) {
        presenter.view.showRecentHistory(ArrayList(), page, false)
    }

    private fun onHistoryLoaded(presenter: HistoryPresenter, page: Int, response: HistoryListResponse) {
        // hasMore is taken from the response only when the list is present; a successful page with
        // a list passes that list and response.hasMore() through.
        if (response.isSuccess() && response.historyList != null) {
            presenter.view.showRecentHistory(response.historyList, page, response.hasMore())
        } else {
            presenter.view.showRecentHistory(ArrayList(), page, false)
        }
    }
}
