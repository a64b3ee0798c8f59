/*
 * Loads the comic classification types and, for a given page, the classification detail through
 * ComicClassifyApi, and hands each result or failure to the ComicClassifyView passed to the
 * constructor. Each public load method subscribes on getIOThread, observes on getMainLooper and
 * registers the subscription with addSubscribes, so the view callbacks arrive on the observing
 * scheduler. A failure to load types calls onClassifyRefresh, while a failure to load detail calls
 * onClassifyEmpty; both also print the stack trace.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.httpresponse.ClassifyTypeResponse
import com.qq.ac.android.bean.httpresponse.ComicClassifyDetailResponse
import com.qq.ac.android.classify.data.ClassifyParams
import com.qq.ac.android.model.ComicClassifyApi
import ui.view.ComicClassifyView

class ClassifyPresenter (private val view: ComicClassifyView) : BasePresenter() {

    private val model = ComicClassifyApi()

    /**
     * 加载分类类型
     */
    fun loadClassifyTypes() {
        addSubscribes(model.getComicClassifyList()
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response -> onClassifyTypesLoaded(this, response) },
                { e -> onClassifyTypesError(this, e) }))
    }

    /**
     * The presenter argument is always this at the call site, so the view reached is this
     * presenter's own.
     */
    private fun onClassifyTypesError(presenter: ClassifyPresenter, e: Throwable) {
        e.printStackTrace()
        presenter.view.onClassifyRefresh()
    }

    private fun onClassifyTypesLoaded(presenter: ClassifyPresenter, response: ClassifyTypeResponse) {
        presenter.view.showClassifyTypes(response)
    }

    /**
     * 加载分类详情
     */
    fun loadClassifyDetail(classifyParams: ClassifyParams, page: Int) {
        addSubscribes(model.getComicClassifyDetail(classifyParams, page)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response -> onClassifyDetailLoaded(this, response) },
                { e -> onClassifyDetailError(this, e) }))
    }

    private fun onClassifyDetailError(presenter: ClassifyPresenter, e: Throwable) {
        e.printStackTrace()
        presenter.view.onClassifyEmpty()
    }

    private fun onClassifyDetailLoaded(presenter: ClassifyPresenter, response: ComicClassifyDetailResponse) {
        presenter.view.showClassifyDetail(response)
    }
}
