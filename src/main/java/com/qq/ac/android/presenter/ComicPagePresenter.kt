/*
 * Sends an auto-buy setting for a comic through AutoBuyApi and reports the outcome to a
 * ResponseErrorView. The request runs on the IO thread and is observed on the main looper, and the
 * same type and flag are handed back to onResponse so the view can tell which setting the response
 * belongs to.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.model.AutoBuyApi
import rx.functions.Action1
import ui.view.ResponseErrorView

class ComicPagePresenter(private val view: ResponseErrorView) : BasePresenter() {

    private val comicModel: AutoBuyApi = AutoBuyApi()

    private fun comicCallback(type: Int, flag: Int):Action1<BaseResponse> = Action1 { result ->
        if (result != null) {
            view.onResponse(result, type, flag)
        }
    }

    private fun comicErrorCallback() = Action1<Throwable> {
        view.onError()
    }

    fun loadComic(comicId: String, type: Int, flag: Int) {
        addSubscribes(comicModel.setAutoBuy(comicId, type, flag)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(comicCallback(type, flag),
                        comicErrorCallback()))
    }
}
