/*
 * Sends two kinds of danmu requests through DanmuModel and discards the outcome. Each method runs
 * the model call on the IO thread, observes on the main looper and registers the subscription
 * through addSubscribes. The private handlers all return Unit, so responses and errors are
 * swallowed and callers get no signal.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.model.DanmuModel

class DanmuPresenter : BasePresenter() {
    private val danmuModel = DanmuModel()

    /**
     * Sends targetId and danmuId through DanmuModel.addDanmuGood.
     */
    fun reportDanmu(targetId : String, danmuId: String) {
        addSubscribes(
            danmuModel.addDanmuGood(targetId, danmuId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    onReportDanmuSuccess(it)
                }, {
                    onReportDanmuError(it)
                })
        )
    }

    /**
     * Also identifies the danmu by chapterId and imgId, and sends it through addDanmuReport.
     */
    fun reportChapterDanmu(targetId: String, chapterId: String, imgId: String, danmuId : String) {
        addSubscribes(
            danmuModel.addDanmuReport(targetId, chapterId, imgId, danmuId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    onReportChapterDanmuSuccess(it)
                }, {
                    onReportChapterDanmuError(it)
                })
        )
    }


    private fun onReportDanmuSuccess(responce: BaseResponse) = Unit

    private fun onReportDanmuError(err: Throwable) = Unit

    private fun onReportChapterDanmuSuccess(responce: BaseResponse) = Unit

    private fun onReportChapterDanmuError(err: Throwable) = Unit
}
