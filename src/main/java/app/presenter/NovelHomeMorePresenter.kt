/*
 * Fetches one more page of a home module from NovelHomeMoreModel. The request runs on ioScheduler,
 * and the NovelHomeMore or the error is delivered to HomeView on mainScheduler.
 */
package app.presenter

import com.qq.ac.android.readengine.bean.response.NovelHomeMore
import com.qq.ac.android.readengine.model.NovelHomeMoreModel
import novelhome.HomeView

class NovelHomeMorePresenter(private val view: HomeView) : RxPresenter() {

    private val model = NovelHomeMoreModel()

    /**
     * extra defaults to null and is forwarded unchanged to fetchMore together with the key, the
     * param and the page number.
     */
    fun loadMore(requestKey: String, requestParam: String, pageNum: Int, extra: String? = null) {
        addSubscription(model.fetchMore(requestKey, requestParam, pageNum, extra)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(
                        { novelHomeMore -> onMoreLoaded(novelHomeMore) },
                        { throwable -> onMoreError(throwable) }
                ))
    }

    private fun onMoreLoaded(novelHomeMore: NovelHomeMore) {
        view.showMore(novelHomeMore)
    }

    private fun onMoreError(exception: Throwable) {
        view.showMoreError(exception)
    }


}
