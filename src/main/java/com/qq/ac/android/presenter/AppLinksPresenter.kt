/*
 * Fetches the data for an app-link code and hands it to an optional view. The request runs on
 * ioThread, and the result is delivered on mainLooper. Either the response's data or an error
 * notice reaches the view.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.httpresponse.AppLinksCodeResponse
import com.qq.ac.android.model.AppLinksCodeModel
import ui.view.AppLinksView

class AppLinksPresenter(private val view: AppLinksView?) : BasePresenter() {
    private val appLinksModel = AppLinksCodeModel()


    fun loadAppLinks(code: String) {
        try {
            val subscription = appLinksModel.getCodeAction(code)
                    .subscribeOn(ioThread)
                    .observeOn(mainLooper)
                    .subscribe({ response -> onAppLinksLoaded(response) }, { throwable -> onAppLinksError(throwable) })
            addSubscribes(subscription)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun onAppLinksLoaded(response: AppLinksCodeResponse?) {
        // A null response forwards null data, so the view must cope with a missing payload. A null
        // view simply receives nothing.
        view?.showAppLinks(response?.data)
    }

    private fun onAppLinksError(throwable: Throwable) {
        view?.onLinksError()
    }

}
