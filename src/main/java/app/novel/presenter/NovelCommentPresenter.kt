/*
 * Handles the comment area of a novel: liking and unliking a topic through NovelDetailModel, and
 * paging the comment list through NovelCommentModel. Every request runs on the I/O thread and is
 * observed on the main looper. Like and unlike results are dropped on both success and failure, so
 * the view gets no signal from them. Only the comment list reports back, with the requested page
 * number attached.
 */
package app.novel.presenter

import app.novel.view.NovelCommentView
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.presenter.BasePresenter
import com.qq.ac.android.readengine.bean.response.NovelCommentListResponse
import com.qq.ac.android.readengine.bean.response.NovelTopic
import com.qq.ac.android.readengine.model.NovelCommentModel
import com.qq.ac.android.readengine.model.NovelDetailModel

class NovelCommentPresenter(private var view: NovelCommentView) : BasePresenter() {
    private var commentModel: NovelCommentModel = NovelCommentModel()
    private var detailModel: NovelDetailModel = NovelDetailModel()

    fun praiseTopic(novelId: String, info: NovelTopic) {
        // info.commentId must be non-null here; a topic without one throws before any request is
        // built. The same holds for cancelPraiseTopic.
        addSubscribes(detailModel.addCommentGood(novelId, info.commentId!!)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ response -> onPraiseSuccess(response) }, { e -> onPraiseError(e) }))
    }

    private fun onPraiseSuccess(response: BaseResponse) {
        // no-op
    }

    private fun onPraiseError(e: Throwable) {
        // no-op
    }

    fun cancelPraiseTopic(novelId: String, info: NovelTopic) {
        addSubscribes(detailModel.delCommentGood(novelId, info.commentId!!)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ response -> onCancelSuccess(response) }, { e -> onCancelError(e) }))
    }

    private fun onCancelSuccess(response: BaseResponse) {
        // no-op
    }

    private fun onCancelError(e: Throwable) {
        // no-op
    }

    fun loadComments(targetId: String, page: Int) {
        addSubscribes(commentModel.getCommentList(targetId, page)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ response -> onCommentsLoaded(page, response) },
                        { e -> onCommentsError(e) }))
    }

    private fun onCommentsLoaded(page: Int, response: NovelCommentListResponse) {
        view.onCommentsLoaded(response, page)
    }

    private fun onCommentsError(e: Throwable) {
        // A failed load reaches the view as an empty list; neither the error nor the page number
        // is passed on.
        view.onCommentsEmpty()
    }
}
