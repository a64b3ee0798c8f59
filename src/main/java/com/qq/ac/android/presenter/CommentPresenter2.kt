/*
 * Sends comment, reply, like and report requests for a topic and turns the results into calls on a
 * CommentView. Each public method builds an Rx stream from ReplyModel or ComicActionModel, runs it
 * on the IO thread, delivers on the main looper and registers the subscription through
 * addSubscribes. Success and error branches go to private handlers, most of which make a single
 * view call. Because each view call uses ?., a null view drops the results, while the optional
 * Boolean callbacks still fire. Unsuccessful responses and thrown errors mostly end in the same
 * view method, with null passed when an error was thrown.
 */
package com.qq.ac.android.presenter

import app.view.presenter.CommentView
import com.qq.ac.android.bean.CommentInfo
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.CommentInfoListResponse
import com.qq.ac.android.bean.httpresponse.ReplyInfoListResponse
import com.qq.ac.android.bean.httpresponse.SendCommentResponse
import com.qq.ac.android.bean.httpresponse.SendReplyResponse
import com.qq.ac.android.model.ComicActionModel
import com.qq.ac.android.model.ReplyModel
import rx.functions.Action1

class CommentPresenter2(private val view: CommentView?) : BasePresenter() {
    /**
     * replyModel serves only loadReplies and likeReply; commentModel serves every other request.
     */
    private var replyModel = ReplyModel()
    private var commentModel = ComicActionModel()

    /**
     * Both the report response and any error are discarded, so the caller never learns whether the
     * report succeeded.
     */
    fun reportComment(topicId: String?, commentType: String, commentId: String, targetId: String, reportType: Int) {
        addSubscribes(
            commentModel.reportComment(topicId, commentId, commentType, targetId, reportType).subscribeOn(getIOThread())
                .observeOn(getMainLooper()).subscribe({
                    ignoreResponse(it)
                }, {
                    ignoreError(it)
                })
        )
    }

    /**
     * The callback gets true only for a successful response, and false for an unsuccessful one or
     * a thrown error.
     */
    fun fetchCommentState(topicId: String?, targetId: String, callback: ((Boolean) -> Unit)) {
        addSubscribes(
            commentModel.fetchCommentState(
                topicId,
                targetId
            )
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(
                    { onDeleteSuccess(callback, it) },
                    { onDeleteFailure(callback, it) }
                )
        )
    }

    /**
     * Loads replies under commentId, paging from lastCommentId. A non-empty result goes to
     * showReplies. Empty, unsuccessful or failed loads go to onCommentError. No callback is
     * passed.
     */
    fun loadReplies(topicId: String, commentId: String, lastCommentId: String) {
        addSubscribes(
            replyModel.loadReplies(topicId, commentId, lastCommentId).subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(
                    createReplyListAction(topicId, commentId, null),
                    createReplyListErrorAction(topicId, commentId, null)
                )
        )
    }

    /**
     * Reuses the reply-list handlers, so the like response is read as a ReplyInfoListResponse and
     * targetId fills the topicId slot of showReplies and onCommentError. The callback gets true
     * only for a successful response with a non-empty list.
     */
    fun likeReply(commentId: String, objectType: Int, actionState: Int, targetId: String, callback: ((Boolean) -> Unit)?) {
        addSubscribes(
            replyModel.likeReply(commentId, objectType, actionState, targetId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(
                    createReplyListAction(targetId, commentId, callback),
                    createReplyListErrorAction(targetId, commentId, callback)
                )
        )
    }

    /**
     * A successful response is shown through showCommentList. A null or unsuccessful response, or
     * a thrown error, all end in onCommentEmpty.
     */
    fun loadCommentList(topicId: String?, page: Int, test: Int, pageSize: Int) {
        addSubscribes(
            commentModel.loadCommentList(topicId, page, test)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    onCommentListLoaded(it)
                }, {
                    onCommentListError(it)
                })
        )
    }

    /**
     * Forwards pageSize and a trailing null to the model, then uses the same
     * showCommentList/onCommentEmpty split as loadCommentList.
     */
    fun loadHotCommentList(topicId: String?, page: Int, test: Int, pageSize: Int) {
        addSubscribes(
            commentModel.loadHotCommentList(topicId, page, test, pageSize, null)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    onHotCommentListLoaded(it)
                }, {
                    onHotCommentListError(it)
                })
        )
    }

    /**
     * Posts a top-level comment using the topic's topicId, hostQq and nickName. A successful
     * response goes to onTopicCommentSent; anything else goes to onCommentSent.
     */
    fun sendComment(info: Topic, content: String) {
        addSubscribes(
            commentModel.sendComment(
                info.topicId, info.hostQq,
                info.nickName, content, null, false
            )
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    onSendCommentSuccess(info, content, it)
                }, {
                    onSendCommentError(it)
                })
        )
    }

    /**
     * The model receives topicId as its first argument, then the comment and reply ids and the
     * content, followed by "comic", -1, two empty strings and false.
     */
    fun sendReply(
        info: Topic,
        comment: CommentInfo,
        replyId: String?,
        replyRootId: String?,
        replyMainUserId: String?,
        content: String
    ) {
        addSubscribes(
            commentModel.sendReply(
                info.topicId, comment.commentId, replyId, replyRootId, replyMainUserId,
                content, "comic", -1, "", "", false
            )
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    onSendReplySuccess(info, comment, replyRootId, replyMainUserId, content, it)
                }, {
                    onSendReplyError(it)
                })
        )
    }

    /**
     * Calls the same model method as sendReply, but with an empty first argument. It moves
     * info.topicId into the later string slot and passes info.targetType where sendReply passes
     * -1.
     */
    fun sendSubReply(
        info: Topic,
        comment: CommentInfo,
        replyId: String?,
        replyRootId: String?,
        replyMainUserId: String?,
        content: String
    ) {
        addSubscribes(
            commentModel.sendReply(
                "", comment.commentId, replyId, replyRootId, replyMainUserId, content,
                "comic", info.targetType, info.topicId, "", false
            )
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    onSubReplySuccess(info, comment, replyRootId, replyMainUserId, content, it)
                }, {
                    onSubReplyError(it)
                })
        )
    }

    /**
     * Like sendComment, but calls sendTopicComment with targetType converted to a string ahead of
     * the topic fields. Outcome handling is the same onTopicCommentSent/onCommentSent split.
     */
    fun sendTopicComment(info: Topic, content: String) {
        addSubscribes(
            commentModel.sendTopicComment(
                info.targetType.toString(),
                info.topicId, info.hostQq, info.nickName, content, null, false
            )
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    onSendTopicCommentSuccess(info, content, it)
                }, {
                    onSendTopicCommentError(it)
                })
        )
    }

    private fun ignoreResponse(responce: BaseResponse) {}

    private fun ignoreError(err: Throwable) {}

    /**
     * A null response counts as failure, because null == true is false.
     */
    private fun onDeleteSuccess(callback: (Boolean) -> Unit, responce: BaseResponse?) = callback.invoke(responce?.isSuccess == true)

    private fun onDeleteFailure(callback: (Boolean) -> Unit, err: Throwable) = callback.invoke(false)

    /**
     * Example: a non-null response whose isSuccess() is false shows the empty state, exactly as a
     * null response or a thrown error does.
     */
    private fun onCommentListLoaded(responce: CommentInfoListResponse?) {
        if (responce == null || !responce.isSuccess()) {
            view?.onCommentEmpty()
        } else {
            view?.showCommentList(responce)
        }
    }

    private fun onCommentListError(err: Throwable) = view?.onCommentEmpty()

    /**
     * Identical to onCommentListLoaded, so hot and plain lists share the same view methods.
     */
    private fun onHotCommentListLoaded(responce: CommentInfoListResponse?) {
        if (responce == null || !responce.isSuccess()) {
            view?.onCommentEmpty()
        } else {
            view?.showCommentList(responce)
        }
    }

    private fun onHotCommentListError(err: Throwable) = view?.onCommentEmpty()

    /**
     * The returned action captures topicId and commentId, so the view receives the ids of the
     * comment the result belongs to.
     */
    private fun createReplyListAction(
        topicId: String,
        commentId: String,
        callback: ((Boolean) -> Unit)?
    ): Action1<ReplyInfoListResponse> = Action1 {
        // If data?.list is non-null, then data is non-null, so the bracketed test reduces to the
        // list size being other than zero. A successful but empty list therefore takes the error
        // branch.
        if (it.isSuccess() && it.data?.list != null && (it.data == null || it.data!!.list?.size != 0)) {
            // If the list reads as null here, the elvis return leaves the action without calling
            // the view or the callback.
            view?.showReplies(it.data?.list ?: return@Action1, topicId, commentId)
            callback?.invoke(true)
        } else {
            view?.onCommentError(topicId, commentId)
            callback?.invoke(false)
        }
    }

    /**
     * A thrown error ends the same way as an unsuccessful response: onCommentError, then false to
     * the listener.
     */
    private fun createReplyListErrorAction(
        topicId: String,
        commentId: String,
        listener: ((Boolean) -> Unit)?
    ): Action1<Throwable> = Action1 {
        view?.onCommentError(topicId, commentId)
        listener?.invoke(false)
    }

    /**
     * A null or unsuccessful response is passed as is to onCommentSent, so the view can inspect
     * it. Success goes to onTopicCommentSent with the original topic and text.
     */
    private fun onSendCommentSuccess(topic: Topic, content: String, response: SendCommentResponse?) {
        if (response == null || !response.isSuccess) {
            view?.onCommentSent(response)
        } else {
            view?.onTopicCommentSent(topic, response, content)
        }
    }

    /**
     * Errors pass null, so the view sees a thrown error the same way as a null response.
     */
    private fun onSendCommentError(err: Throwable) = view?.onCommentSent(null)

    /**
     * replyRootId and replyMainUserId come straight from the request, so onReplyAdded receives
     * them together with the server response.
     */
    private fun onSendReplySuccess(topic: Topic, comment: CommentInfo, replyRootId: String?, replyMainUserId: String?, content: String, response: SendReplyResponse?) {
        if (response == null || !response.isSuccess) {
            view?.onReplySent(response)
        } else {
            view?.onReplyAdded(topic, comment, replyRootId, replyMainUserId, response, content)
        }
    }

    private fun onSendReplyError(err: Throwable) = view?.onReplySent(null)

    /**
     * Same handling as onSendReplySuccess, so the view gets the same calls for replies and
     * sub-replies.
     */
    private fun onSubReplySuccess(topic: Topic, comment: CommentInfo, replyRootId: String?, replyMainUserId: String?, content: String, response: SendReplyResponse?) {
        if (response == null || !response.isSuccess) {
            view?.onReplySent(response)
        } else {
            view?.onReplyAdded(topic, comment, replyRootId, replyMainUserId, response, content)
        }
    }

    private fun onSubReplyError(err: Throwable) = view?.onReplySent(null)

    /**
     * Mirrors onSendCommentSuccess: topic comments also end in onTopicCommentSent or
     * onCommentSent.
     */
    private fun onSendTopicCommentSuccess(topic: Topic, content: String, response: SendCommentResponse?) {
        if (response == null || !response.isSuccess) {
            view?.onCommentSent(response)
        } else {
            view?.onTopicCommentSent(topic, response, content)
        }
    }

    private fun onSendTopicCommentError(err: Throwable) = view?.onCommentSent(null)
}
