/*
 * Sends feed report records to FeedReportModel in one batch per call, on the IO thread, observing
 * on the main looper. Responses and errors are both ignored.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.FeedReportData
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.model.FeedReportModel

class FeedReportPresenter : BasePresenter() {
    private var reportModel = FeedReportModel()

    /**
     * Wraps the single record in a one-item list, so both entry points share reportFeeds.
     */
    fun reportFeed(data: FeedReportData) {
        val reportDataList = ArrayList<FeedReportData>()
        reportDataList.add(data)
        reportFeeds(reportDataList)
    }

    fun reportFeeds(list: List<FeedReportData>) {
        // Copies the caller's list into a new ArrayList, so later changes to that list do not
        // alter what addReport receives.
        val reportList = ArrayList<FeedReportData>()
        reportList.addAll(list)
        addSubscribes(
            reportModel.addReport(reportList)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    onReportSuccess(it)
                }, {
                    onReportError(it)
                })
        )
    }

    private fun onReportSuccess(response: BaseResponse) {

    }

    private fun onReportError(err: Throwable) {

    }
}
