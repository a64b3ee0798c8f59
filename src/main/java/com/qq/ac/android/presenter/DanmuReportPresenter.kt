/*
 * Sends two kinds of danmu requests through DanmuModel. addDanmuGood takes a target and danmu id,
 * and addDanmuReport also names a chapter and image. Both run on the IO thread, are observed on
 * the main looper, are registered with addSubscribes and route their results to private handlers.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.model.DanmuModel

class DanmuReportPresenter : BasePresenter() {
    private val danmuModel = DanmuModel()

    fun reportDanmu(targetId: String, danmuId: String) {
        // Calls addDanmuGood, not a report endpoint, and its outcome goes to onReportSuccess or
        // onReportError.
        addSubscribes(danmuModel.addDanmuGood(targetId, danmuId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe( { onReportSuccess(it) }, { onReportError(it) }))
    }

    fun reportImageDanmu(targetId: String, chapterId: String, imgId: String, danmuId: String) {
        // Passes chapter and image ids alongside the target and danmu ids, and routes the result
        // to the image handlers.
        addSubscribes(danmuModel.addDanmuReport(targetId, chapterId, imgId, danmuId)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe( { onImageReportSuccess(it) }, { onImageReportError(it) }))
    }

    private fun onReportSuccess(result: BaseResponse) {

    }

    private fun onReportError(e: Throwable) {

    }


    private fun onImageReportSuccess(result: BaseResponse) {

    }

    private fun onImageReportError(e: Throwable) {

    }

}
