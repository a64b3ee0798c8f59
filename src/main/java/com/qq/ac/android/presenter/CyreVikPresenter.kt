/*
 * Fetches recommendations for a comic through CyreVikModel on ioThread and hands the result to
 * ResponseView on mainLooper.
 */
package com.qq.ac.android.presenter

import android.annotation.SuppressLint
import com.qq.ac.android.model.CyreVikModel
import app.view.presenter.ResponseView

class CyreVikPresenter(private val recommendView: ResponseView) : BasePresenter() {

    private val recommendModel: CyreVikModel

    init {
        this.recommendModel = CyreVikModel()
    }

    @SuppressLint("CheckResult")
    fun loadRecommend(comicId: String, source: Int, collectionId: Int) {
        addSubscribes(recommendModel.fetchRecommend(comicId, source, collectionId)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ recommendResponse ->
                    if (recommendResponse != null) {
                        // A null response is dropped, so the view gets neither onResponse nor
                        // onError; source and collectionId are echoed back with the result.
                        recommendView.onResponse(recommendResponse, source, collectionId)
                    }
                }, { recommendView.onError() }))
    }


}
