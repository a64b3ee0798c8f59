/*
 * Runs comment, reply, topic, vote, like and fan requests through one CommentRequest model and
 * reports each result to a CommentReplyView that may be null. Every method builds an Observable
 * from the model, subscribes on getIOThread(), observes on getMainLooper(), and passes the
 * subscription to addSubscribes. Each subscription gets one success Action1 and one error Action1.
 * Every view call goes through ?., so with a null view the results are dropped. The presenter
 * keeps no request state of its own, so the methods do not depend on each other and can be called
 * in any order or at the same time.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.httpresponse.CommentInfoListResponse
import com.qq.ac.android.model.CommentRequest
import app.net5.NetErrorCodes
import rx.functions.Action1
import ui.view.CommentReplyView

class CommentPresenter3(private val view: CommentReplyView?) : BasePresenter() {

    /**
     * Created once for each presenter and shared by every request method below.
     */
    private var model: CommentRequest = CommentRequest()

    /**
     * On success, the value emitted by checkTopicRight goes straight to onCommentError without
     * being inspected.
     */
    fun fetchText(targetId: String?, parentId: String?) {
        // The error handler is empty.
        addSubscribes(model.checkTopicRight(targetId, parentId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(
                Action1 { data -> view?.onCommentError(data) },

                Action1 { }))
    }

    fun requestComments(commentNum: Int?, paddingObject: String?, finalTargetId: String?, topicId: String?) {
        // A null commentNum is sent as -1.
        addSubscribes(model.getCommentDetailInfo(commentNum ?: -1, paddingObject, finalTargetId, topicId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(
                Action1 { response ->
                    if (response != null && response.isSuccess()) {
                        // Wraps response.data in a new CommentInfoListResponse, so showCommentPage
                        // receives the same type that requestCommentInfoList passes to it
                        // directly.
                        val commentInfoListResponse = CommentInfoListResponse()
                        commentInfoListResponse.addCommentList(response.data)
                        view?.showCommentPage(commentInfoListResponse)
                    } else if (response != null && NetErrorCodes.INSTANCE.isNetErrorCode(response.errorCode)) {
                        // Network-class error codes go here with the server message. A null
                        // response, any other failure and a thrown error all fall through to
                        // onCommentSync.
                        view?.onTopicTagClicked(response.msg)
                    } else {
                        view?.onCommentSync()
                    }
                },

                Action1 { throwable ->
                    view?.onCommentSync()
                }))
    }

    fun requestCommentInfoList(topicId: String?, commentId: Int, paddingObject: Int, requestNum: Int, sortType: String?) {
        // Unlike requestComments, a successful response is passed to showCommentPage as it is, and
        // every failure, including a network error code, goes to onCommentSync.
        addSubscribes(model.getTopicCommentList(topicId, commentId, paddingObject, requestNum, sortType).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(
                Action1 { response ->
                    if (response != null && response.isSuccess()) {
                        view?.showCommentPage(response)
                    } else {
                        view?.onCommentSync()
                    }
                },

                Action1 { throwable ->
                    view?.onCommentSync()
                }))
    }

    fun requestTopic(topicId: String?, displayMode: Any, lastUserId: String?) {
        // Three outcomes: success goes to showTopic, a network error code goes to
        // onCommentReported with the message, and a null response, other failures or a thrown
        // error go to hideLoading.
        addSubscribes(model.getTopicDetail(topicId, displayMode, lastUserId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(
                Action1 { response ->
                    if (response != null && response.isSuccess()) {
                        view?.showTopic(response)
                    } else if (response != null && NetErrorCodes.INSTANCE.isNetErrorCode(response.errorCode)) {
                        view?.onCommentReported(response.getMsg())
                    } else {
                        view?.hideLoading()
                    }
                },

                Action1 { throwable ->
                    view?.hideLoading()
                }))
    }

    fun sendComment(parentId: String?, toUin: String, toNick: String, content: String, imgUrl: String?, forbidForward: Boolean, position: Int, targetId: String) {
        addSubscribes(model.sendTopicComment(parentId, toUin, toNick, content, imgUrl, forbidForward, position, targetId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(
                Action1 { response ->
                    if (response != null) {
                        // isForward is set before the success check, so both showCommentPosted and
                        // showCommentResult see the flag. showCommentResult must accept null,
                        // because a null response and a thrown error both pass null.
                        response.isForward = forbidForward
                        if (response.isSuccess) {
                            view?.showCommentPosted(response)
                        } else {
                            view?.showCommentResult(response)
                        }
                    } else {
                        view?.showCommentResult(null)
                    }
                },

                Action1 { throwable ->
                    view?.showCommentResult(null)
                }))
    }

    fun sendReply(reply: String?, commentId: String?, toQq: String?, messageType: String?, reviewId: String?, content: String, imgUrl: String?, isForward: Boolean, position: Int, targetId: String) {
        // The argument order differs from this method's parameters: "comic" is fixed as the
        // seventh argument, and imgUrl and isForward are moved to the end.
        addSubscribes(model.sendReply(reply, commentId, toQq, messageType, reviewId, content, "comic", position, targetId, imgUrl, isForward).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(
                Action1 { response ->
                    if (response != null) {

                        // As in sendComment, isForward is set before the success branch. A null
                        // response and a thrown error both go to showReplySent(null).
                        response.isForward = isForward
                        if (response.isSuccess) {
                            view?.showReplyResult(response)
                        } else {
                            view?.showReplySent(response)
                        }
                    } else {
                        view?.showReplySent(null)
                    }
                },

                Action1 { throwable ->
                    view?.showReplySent(null)
                }))
    }

    fun submitOptions(topicId: String?, faceId: String?, optionIdList: List<String>) {
        // Only a successful response reaches the view, together with the same optionIdList the
        // caller passed. Unsuccessful responses and errors produce no view callback.
        addSubscribes(model.voteTopic(topicId, faceId, optionIdList).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(
                Action1 { response ->
                    if (response.isSuccess) {
                        view?.onBatchResult(response, optionIdList)
                    }
                },

                Action1 { throwable -> }))
    }

    fun requestCommentCount(topicId: String?, commentId: String?) {
        // Calls likeComment with the fixed values "comic", "" and -1. Both the response and any
        // error are ignored, so the view is never notified.
        addSubscribes(model.likeComment(topicId, commentId, "comic", "", -1).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(
                Action1 { response -> },

                Action1 { throwable -> }))
    }

    fun deleteComment(topicId: String?, topicCommentId: String?) {
        // Calls getTopicComment, and only a response whose errorCode is a network error code
        // triggers onCommentCleared. Success, other failures and errors are all silent.
        addSubscribes(model.getTopicComment(topicId, topicCommentId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(
                Action1 { response ->
                    if (response != null && NetErrorCodes.INSTANCE.isNetErrorCode(response.errorCode)) {
                        view?.onCommentCleared()
                    }
                },

                Action1 { throwable -> }))
    }

    fun checkFans(hostQq: String, tag: Any) {
        // Reports response.isFans as the flag with hostQq. For example, isFans true gives
        // onCommentStateChanged(true, hostQq). A thrown error is reported as false.
        addSubscribes(model.checkVFans(hostQq, tag).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(
                Action1 { response ->
                    if (!response.isFans) {
                        view?.onCommentStateChanged(false, hostQq)
                    } else {
                        view?.onCommentStateChanged(true, hostQq)
                    }
                },
                Action1 { throwable -> view?.onCommentStateChanged(false, hostQq) })
        )
    }

    fun requestLikeState(commentId: String?, topicId: String?) {
        // Passes topicId before commentId, the reverse of this method's parameter order. Results
        // and errors are ignored.
        addSubscribes(model.unlikeComment(topicId, commentId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(
                Action1 { response -> },

                Action1 { throwable -> }))
    }

    fun requestFollow(reviewId: String?, image: String?, summary: String?) {
        // Calls deleteComment with the fixed values -1 and "". Any emitted response, whatever its
        // content, leads to onCommentEdited with the caller's reviewId and image, and an error
        // leads to onCommentRefresh.
        addSubscribes(model.deleteComment(reviewId, image, -1, "", summary).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(
                Action1 { response ->
                    view?.onCommentEdited(reviewId, image)
                },

                Action1 { throwable ->
                    view?.onCommentRefresh()
                }))
    }

    fun requestUnfollow(topicId: String?, topicTitle: String?) {
        // Calls deleteTopic. Any emitted response leads to onCommentsEnd without being inspected,
        // and an error leads to onCommentRefresh.
        addSubscribes(model.deleteTopic(topicId, topicTitle).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(
                Action1 { response -> view?.onCommentsEnd() }, Action1 { view?.onCommentRefresh() }))
    }

    fun requestTagRemoval(targetId: String, commentId: String, tagId: String) {
        // Like fetchText, this subscription's error handler is empty.
        addSubscribes(model.checkCommentRight(targetId, commentId, tagId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(
                Action1 { response -> view?.onReplyPosted(response) },
                Action1 { }))
    }
}
