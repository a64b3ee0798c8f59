/*
 * Loads a page of the monthly-ticket rank through MonthTicketRankRepository for LastWeekRankView,
 * passing pageIndex, keyType and rankDate through unchanged. An error calls showError. A response
 * first sets the loading state, then on page 1 alone calls showLastWeekRank with the whole
 * response, and on every page calls showLastWeekList with its list.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.httpresponse.LastWeekComicMtRankResponse
import com.qq.ac.android.model.MonthTicketRankRepository
import ui.view.LastWeekRankView

class RankPresenter2(private val iview: LastWeekRankView) : BasePresenter() {

    private val model = MonthTicketRankRepository()

    /**
     * 加载排行榜
     * @param pageIndex 页码
     * @param rankDate 月票榜日期
     * @param keyType rankDate的类型
     */
    fun loadRank(pageIndex: Int, keyType: Int?, rankDate: String?) {
        addSubscribes(model.getMonthTicketRank(pageIndex, keyType, rankDate)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response -> onRankLoaded(this, pageIndex, response) },
                { e -> onRankError(this, e) }))
    }

    private fun onRankError(presenter: RankPresenter2, e: Throwable) {
        presenter.iview.showError()
    }

    private fun onRankLoaded(presenter: RankPresenter2, pageIndex: Int, response: LastWeekComicMtRankResponse) {
        // onLastWeekLoading gets true only when endOfList is exactly 2; any other value gives
        // false.
        presenter.iview.onLastWeekLoading(response.data.endOfList == 2)

        // Example: pageIndex 1 calls showLastWeekRank and then showLastWeekList; pageIndex 2 calls
        // only showLastWeekList.
        if (pageIndex == 1) {
            presenter.iview.showLastWeekRank(response)
        }
        presenter.iview.showLastWeekList(response.data.list)
    }
}
