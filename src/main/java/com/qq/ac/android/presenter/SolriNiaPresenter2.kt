/*
 * Fetches a grade card for a comic through SolriNiaModel and stores its data in cardBean, which
 * the four getters read. Until a successful response arrives, the getters return null. A
 * successful response calls onLoadStart on the view. A null or unsuccessful response, or an error,
 * calls onLoadEnd and leaves cardBean unchanged.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.SolriNiaCardBean
import com.qq.ac.android.bean.httpresponse.SolriNiaCardResponse
import com.qq.ac.android.model.SolriNiaModel
import ui.view.LoadStateView

class SolriNiaPresenter2(private val view: LoadStateView) : BasePresenter() {

    private var model: SolriNiaModel = SolriNiaModel()
    private var cardBean: SolriNiaCardBean? = null

    fun getTitle(): String? {
        return cardBean?.title
    }

    fun getQqHeader(): String? {
        return cardBean?.getQQHeader()
    }

    fun getCoverUrl(): String? {
        return cardBean?.coverUrl
    }

    fun getRqCodeUrl(): String? {
        return cardBean?.getRQCodeUrl()
    }

    fun loadGradeCard(comicId: String) {
        val subscription = model.getGradeCard(comicId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(this::onGradeCardResult, this::onGradeCardError)
        addSubscribes(subscription)
    }

    private fun onGradeCardResult(response: SolriNiaCardResponse?) {
        if (response != null && response.isSuccess) {
            cardBean = response.data
            view.onLoadStart()
        } else {
            view.onLoadEnd()
        }
    }

    private fun onGradeCardError(e: Throwable) {
        view.onLoadEnd()
    }
}
