/*
 * Loads a novel's detail both from the local copy and from the network, loads the user's record
 * for the novel, and likes or unlikes a comment. Each call subscribes on ioScheduler and observes
 * on mainScheduler, then routes the result to NovelDetailView. Only the network detail path has a
 * side effect: a successful response carrying a detail object is saved into NovelBookStore before
 * the view receives it.
 */
package app.novel.presenter

import app.novel.view.NovelDetailView
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.readengine.bean.response.NovelDetailResponse
import com.qq.ac.android.readengine.bean.response.NovelUserRecordResponse
import com.qq.ac.android.readengine.model.NovelDetailModel
import novel.NovelBookStore

class NovelDetailPresenter(private val view: NovelDetailView) : BasePresenter() {
    private val model = NovelDetailModel()

    /**
     * Reads the local copy. Its result goes to onDetailUpdated and its error to
     * onDetailRequestError, which are separate from the network path's onDetailLoaded and
     * onDetailError.
     */
    fun loadDetail(novelId: String) {
        addSubscription(model.getLocalNovelDetail(novelId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe({ response -> onDetailLoaded(response) },
                        { e -> onDetailError(e) }))
    }

    private fun onDetailError(e: Throwable) {
        view.onDetailRequestError(e)
    }

    fun loadNovelDetail(novelId: String) {
        addSubscription(model.getNovelDetail(novelId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe({ response -> onNovelDetailLoaded(response) },
                        { e -> onNovelDetailError(e) }))
    }

    private fun onNovelDetailError(e: Throwable) {
        view.onDetailError(e)
    }

    fun loadUserRecord(novelId: String) {
        addSubscription(model.getUserRecord(novelId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe({ response -> onUserRecordLoaded(response) },
                        { e -> onUserRecordError(e) }))
    }

    private fun onUserRecordLoaded(response: NovelUserRecordResponse) {
        view.onRecordLoaded(response)
    }

    /**
     * A failed record load reaches the view as no record, and the error is dropped.
     */
    private fun onUserRecordError(e: Throwable) {
        view.onRecordEmpty()
    }

    /**
     * Like and unlike results are ignored on success and on error, so the view is never told
     * whether either call took effect.
     */
    fun praiseComment(novelId: String, commentId: String) {
        addSubscription(model.addCommentGood(novelId, commentId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe({ response -> onPraiseSuccess(response) }, { e -> onPraiseError(e) }))
    }

    private fun onPraiseSuccess(response: BaseResponse) {
        // no-op
    }

    private fun onPraiseError(e: Throwable) {
        // no-op
    }

    fun unpraiseComment(novelId: String, commentId: String) {
        addSubscription(model.delCommentGood(novelId, commentId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe({ response -> onUnpraiseSuccess(response) }, { e -> onUnpraiseError(e) }))
    }

    private fun onUnpraiseSuccess(response: BaseResponse) {
        // no-op
    }

    private fun onUnpraiseError(e: Throwable) {
        // no-op
    }

    private fun onDetailLoaded(response: NovelDetailResponse) {
        view.onDetailUpdated(response)
    }

    private fun onNovelDetailLoaded(response: NovelDetailResponse) {
        // Saving needs all three conditions: isSuccess true, data present and a detail inside it.
        // Otherwise nothing is stored, yet the view still gets the response on the next step.
        if (response.isSuccess && response.data != null && response.data!!.detail != null) {
            val store = NovelBookStore
            store.save(response.data!!.detail!!)
        }
        view.onDetailLoaded(response)
    }
}
