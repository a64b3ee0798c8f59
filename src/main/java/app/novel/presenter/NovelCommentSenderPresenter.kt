/*
 * Posts a comment or reply for a novel and reports the outcome to SendCommentView on the main
 * looper. onSendResponse splits results three ways. A successful response goes to onCommentSent,
 * and a response with isSuccess false goes to onCommentError with that response. A null response
 * or a thrown error goes to onCommentError with null.
 */
package app.novel.presenter

import app.novel.view.SendCommentView
import com.qq.ac.android.bean.httpresponse.SendCommentResponse
import com.qq.ac.android.presenter.BasePresenter
import com.qq.ac.android.readengine.model.NovelCommentAddModel

class NovelCommentSenderPresenter(private var view: SendCommentView) : BasePresenter() {
    private var model: NovelCommentAddModel = NovelCommentAddModel()

    /**
     * topicId and replyId may be null and are passed to the model unchanged.
     */
    fun sendComment(novelId: String, topicId: String?, replyId: String?, content: String) {
        addSubscribes(model.addComment(novelId, topicId, replyId, content)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ response -> onSendResponse(response) }, { e -> onSendError(e) }))
    }

    private fun onSendResponse(response: SendCommentResponse?) {
        if (response != null) {
            if (response.isSuccess) {
                view.onCommentSent(response)
            } else {
                view.onCommentError(response)
            }
        } else {
            view.onCommentError(null)
        }
    }

    private fun onSendError(e: Throwable) {
        view.onCommentError(null)
    }
}
