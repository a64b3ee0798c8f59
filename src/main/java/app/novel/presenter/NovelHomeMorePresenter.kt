/*
 * Fetches one more page of a home section, identified by a request key and parameter, and passes
 * the NovelHomeMore result or the error straight to NovelHomeMoreCallback on the main scheduler.
 */
package app.novel.presenter

import app.novel.NovelHomeMoreCallback
import com.qq.ac.android.readengine.bean.response.NovelHomeMore
import com.qq.ac.android.readengine.model.NovelHomeMoreModel

class NovelHomeMorePresenter(private val view: NovelHomeMoreCallback) : BasePresenter() {
    private val model = NovelHomeMoreModel()

    /**
     * extra defaults to null and is forwarded to the model as given.
     */
    fun loadMore(requestKey: String, requestParam: String, page: Int, extra: String? = null) {
        addSubscription(model.getHomeMore(requestKey, requestParam, page, extra)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe({ response -> onMoreLoaded(response) },
                        { e -> onMoreError(e) }))
    }

    private fun onMoreLoaded(more: NovelHomeMore) {
        view.onLoadMoreSuccess(more)
    }

    private fun onMoreError(e: Throwable) {
        view.onLoadMoreError(e)
    }
}
