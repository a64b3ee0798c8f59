/*
 * Drives a novel detail screen from NovelDetailModel: the user record, the novel detail, the novel
 * intro, and praise and report actions on comments. Each public method subscribes its model call
 * on ioScheduler, observes on mainScheduler and registers it with addSubscription. A private
 * handler then forwards the result to NovelDetailView. Only the detail path has a side effect: it
 * caches the book in NovelBookStore before the view sees the response. The presenter holds no
 * request state, so the calls may be made in any order.
 */
package app.presenter

import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.readengine.bean.response.NovelDetailResponse
import com.qq.ac.android.readengine.bean.response.NovelUserRecordResponse
import com.qq.ac.android.readengine.model.NovelDetailModel
import novelstore.NovelBookStore
import novelview.NovelDetailView

class NovelDetailPresenter(private val view: NovelDetailView) : RxPresenter() {

    private val model = NovelDetailModel()

    /**
     * On error the throwable is dropped and the view gets showUserRecordComplete rather than a
     * failure call with the exception.
     */
    fun loadUserRecord(novelId: String) {
        addSubscription(model.fetchUserRecord(novelId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(
                        { response -> onUserRecordSuccess(response) },
                        { throwable -> onUserRecordComplete(throwable) }
                ))
    }

    fun praiseComment(novelId: String, commentId: String) {
        addSubscription(model.fetchPraise(novelId, commentId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(
                        { response -> onPraiseSuccess(response) },
                        { throwable -> onPraiseError(throwable) }
                ))
    }

    fun reportComment(novelId: String, commentId: String) {
        addSubscription(model.fetchReport(novelId, commentId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(
                        { response -> onCommentSuccess(response) },
                        { throwable -> onCommentError(throwable) }
                ))
    }

    fun loadNovelDetail(novelId: String) {
        addSubscription(model.fetchNovelDetail(novelId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(
                        { response -> onNovelDetailSuccess(response) },
                        { throwable -> onNovelDetailFailure(throwable) }
                ))
    }

    /**
     * Intro results go to showNovelIntro, while intro errors go through onUserRecordFailure and so
     * reach showUserRecordFailure.
     */
    fun loadNovelIntro(novelId: String) {
        addSubscription(model.fetchNovelIntro(novelId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(
                        { response -> onNovelDetailResult(response) },
                        { throwable -> onUserRecordFailure(throwable) }
                ))
    }

    private fun onUserRecordFailure(throwable: Throwable) {
        view.showUserRecordFailure(throwable)
    }

    private fun onUserRecordSuccess(response: NovelUserRecordResponse) {
        view.showUserRecord(response)
    }

    private fun onUserRecordComplete(throwable: Throwable) {
        view.showUserRecordComplete()
    }

    private fun onPraiseSuccess(response: BaseResponse?) {

    }

    private fun onPraiseError(throwable: Throwable) {

    }

    private fun onCommentSuccess(response: BaseResponse) {

    }

    private fun onCommentError(exception: Throwable) {

    }

    /**
     * The book is stored only when the response reports success and both data and its detail are
     * non-null. The view is handed the response in every case, unsuccessful ones included, so it
     * must check isSuccess itself.
     */
    private fun onNovelDetailSuccess(response: NovelDetailResponse) {
        if (response.isSuccess && response.data != null) {
            if (response.data!!.detail != null) NovelBookStore.saveBook(response.data!!.detail!!)
        }
        view.showNovelDetail(response)
    }

    private fun onNovelDetailFailure(exception: Throwable) {
        view.showNovelDetailFailure(exception)
    }

    private fun onNovelDetailResult(result: NovelDetailResponse) {
        view.showNovelIntro(result)
    }

}
