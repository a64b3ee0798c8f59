package app.novel.presenter

import app.novel.NovelHomeMoreCallback
import com.qq.ac.android.readengine.bean.response.NovelHomeMore
import com.qq.ac.android.readengine.model.NovelHomeMoreModel

class NovelHomeMorePresenter(private val view: NovelHomeMoreCallback) : NovelBasePresenter() {
    private val model = NovelHomeMoreModel()

    /**
     * extra defaults to null and is passed on unchanged; a failure reaches the view through
     * onLoadMoreError.
     */
    fun loadMore(requestKey: String, requestParam: String, page: Int, extra: String? = null) {
        addSubscription(model.getHomeMore(requestKey, requestParam, page, extra)
                .A(ioScheduler())
                .l(mainScheduler())
                .z({ response -> onMoreLoaded(response) },
                        { e -> onMoreError(e) }))
    }

    private fun onMoreLoaded(more: NovelHomeMore) {
        view.onLoadMoreSuccess(more)
    }

    private fun onMoreError(e: Throwable) {
        view.onLoadMoreError(e)
    }
}
