/*
 * Loads the super tag list through SuperTagModel and shows it on TagView2 via showTags. Failures
 * go to onTagSelected instead: an error passes 0, and an unsuccessful response or a null tagList
 * passes the response's errorCode.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.httpresponse.SuperTagResponse
import com.qq.ac.android.model.SuperTagModel
import ui.view.TagView2

class SuperTagPresenter(private val iview: TagView2) : BasePresenter() {

    private var model: SuperTagModel = SuperTagModel()

    /**
     * 加载标签
     */
    fun loadSuperTags() {
        addSubscribes(model.getSuperTags()
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe(
                { response -> onSuperTagsLoaded(this, response) },
                { e -> onSuperTagsError(this, e) }
            ))
    }

    private fun onSuperTagsError(presenter: SuperTagPresenter, e: Throwable?) {
        presenter.iview.onTagSelected(0)
    }

    private fun onSuperTagsLoaded(presenter: SuperTagPresenter, response: SuperTagResponse) {
        if (response.isSuccess() && response.tagList != null) {
            // tagList is checked for null just before, on the same response object.
            presenter.iview.showTags(response.tagList!!)
        } else {
            presenter.iview.onTagSelected(response.errorCode)
        }
    }
}
