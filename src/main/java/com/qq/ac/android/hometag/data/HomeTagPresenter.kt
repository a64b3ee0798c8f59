/*
 * Drives the home tag view by subscribing to HomeTagModel Observables on the IO scheduler and
 * handling results on the main looper. Each subscription is registered through addSubscribes.
 * Default tags render only when successful. Cache and network results first pass through
 * createSaveObservable, then either render or fall back to the view's empty or refresh callbacks.
 */
package com.qq.ac.android.hometag.data

import com.qq.ac.android.presenter.BasePresenter
import ui.view.HomeTagView

class HomeTagPresenter(iview: HomeTagView) : BasePresenter() {
    private val view: HomeTagView = iview
    private var model: HomeTagModel = HomeTagModel()

    fun loadDefaultTags() {
        addSubscribes(model.createDefaultObservable()
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response ->
                if (response != null && response.isSuccess) {
                    view.showHomeTagPage(response, true)
                }
            }, { ignoreError(it) })
        )
    }

    fun loadNetTags(force: Boolean) {
        addSubscribes(model.createNetObservable()
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .flatMap { response -> model.createSaveObservable(response) }
            .subscribe({ response ->
                if (response != null && response.isSuccess) {
                    // If force is true the page always redraws; otherwise needsUpdate decides. The
                    // check runs before saveResponse, keeping the comparison ahead of the write.
                    val isChanged = force || model.needsUpdate(response)
                    model.saveResponse(response)
                    view.showHomeTagPage(response, isChanged)
                } else {
                    view.onHomeTagRefresh()
                }
            }, {
                view.onHomeTagRefresh()
            })
        )
    }

    fun loadCacheTags() {
        addSubscribes(model.createCacheObservable()
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .flatMap { response ->
                model.createSaveObservable(response)
            }
            .subscribe({ response ->
                if (response != null && response.isSuccess) {
                    // The cache path only shows tags; it never calls saveResponse or needsUpdate.
                    view.showHomeTags(response)
                } else {
                    view.onHomeTagEmpty()
                }
            }, { view.onHomeTagEmpty() })
        )
    }

    // Errors while loading the default tags are ignored.
    private fun ignoreError(it: Throwable) {

    }
}
