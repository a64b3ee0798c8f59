/*
 * Drives comment and reply screens: each public method issues one request through CommentRequest
 * or CommentReplyModel, subscribes on getIOThread, observes on getMainLooper, registers the
 * subscription with addSubscribes and routes the outcome to the CommentView. Apart from
 * reportComment, each method calls the same view method, or gives the callback the same value, for
 * a null or unsuccessful response as for a thrown error. Every view call uses ?., so with a null
 * view the requests still run but nothing is shown. Both reply-list loads share two Action1
 * factories that report to the view and to an optional Boolean callback.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.CommentInfo
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.CommentInfoListResponse
import com.qq.ac.android.bean.httpresponse.ReplyInfoListResponse
import com.qq.ac.android.model.CommentRequest
import com.qq.ac.android.model.CommentReplyModel
import rx.functions.Action1
import ui.view.CommentView

/**
 * 评论/回复列表Presenter
 */
class CommentPresenter(private val view: CommentView?) : BasePresenter() {

    /**
     * Serves every request in this class except the two reply-list loads, which go through
     * commentModel.
     */
    private val replyModel = CommentRequest()

    private val commentModel = CommentReplyModel()

    /**
     * 获取评论列表（动漫岛）
     *
     * @param id 评论ID
     * @param sort 评论类型
     * @param type 排序方式
     * @param page 页码
     */
    fun loadComments(id: String?, sort: Int, type: Int, page: Int) {
        // A response counts only when it is non-null and isSuccess() returns true; anything else,
        // like an error, ends in onCommentEmpty.
        addSubscribes(
            replyModel.getAnimationCommentList(id, sort, type)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({ response ->
                    if (response != null && response.isSuccess()) {
                        view?.showCommentList(response)
                    } else {
                        view?.onCommentEmpty()
                    }
                }, { e -> onCommentsError(view, e) })
        )
    }

    /**
     * 获取评论列表（话题）
     *
     * @param targetId 话题或评论的Id
     * @param sort 排序类型 默认传0
     * @param type 评论上级类型 默认传0
     * @param page 页码
     */
    fun loadReplies(targetId: String?, sort: Int, type: Int, page: Int) {
        // Same success rule and onCommentEmpty fallback as loadComments; page is forwarded to
        // getTopicCommentList together with a null fifth argument.
        addSubscribes(replyModel.getTopicCommentList(targetId, sort, type, page, null)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response ->
                if (response != null && response.isSuccess()) {
                    view?.showCommentList(response)
                } else {
                    view?.onCommentEmpty()
                }
            }, { e -> onRepliesError(view, e) }))
    }

    fun sendComment(info: Topic, content: String) {
        // The topic's topicId, hostQq and nickName go with the content. Success gives
        // showTopicCommentSent the topic, response and content; otherwise showCommentSent gets the
        // response as is, which is null both when the response was null and, through
        // onCommentSendError, on error.
        addSubscribes(replyModel.sendTopicComment(info.topicId, info.hostQq,
            info.nickName, content, null, false, -1, "")
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response ->
                if (response != null && response.isSuccess) {
                    view?.showTopicCommentSent(info, response, content)
                } else {
                    view?.showCommentSent(response)
                }
            }, { e -> onCommentSendError(view, e) }))
    }

    /**
     * 发起动漫岛评论
     * @param info 话题
     * @param content 评论内容
     */
    fun sendTopicComment(info: Topic, content: String) {
        // targetType is turned into a string by the template, so 3 is sent as "3"; the view is
        // told the outcome exactly as in sendComment.
        addSubscribes(replyModel.sendComicComment(
            "${info.targetType}", info.topicId, info.hostQq, info.nickName, content, null, false)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response ->
                if (response != null && response.isSuccess) {
                    view?.showTopicCommentSent(info, response, content)
                } else {
                    view?.showCommentSent(response)
                }
            }, { e -> onTopicCommentError(view, e) }))
    }

    private fun onTopicCommentError(view: CommentView?, e: Throwable?) {
        // Passing null here matches what a null response produces in the else branch above.
        view?.showCommentSent(null)
    }

    /**
     * 回复评论（话题或动漫岛）
     *
     * @param info 话题
     * @param comment 评论
     * @param replyToNick 被回复人昵称
     * @param replyToUid 被回复人vid或qq
     * @param content 回复内容
     */
    fun sendReply(info: Topic, comment: CommentInfo, replyTo: String?, replyToNick: String?, replyToUid: String?, content: String) {
        // Success hands showReplyAdded the topic, comment, replied-to nickname and uid, response
        // and content; a null or unsuccessful response goes to showReplySent, and an error reaches
        // it as null through onReplySendError.
        addSubscribes(replyModel.sendReply(info.topicId, comment.commentId, replyTo, replyToNick, replyToUid, content, "comic", -1, "", "", false)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response ->
                if (response != null && response.isSuccess) {
                    view?.showReplyAdded(info, comment, replyToNick, replyToUid, response, content)
                } else {
                    view?.showReplySent(response)
                }
            }, { e -> onReplySendError(view, e) }))
    }

    private fun onCommentSendError(view: CommentView?, e: Throwable?) {
        // Error path of sendComment; same effect as onTopicCommentError.
        view?.showCommentSent(null)
    }

    /**
     * 回复快速回复的评论（包子）
     *
     * @param info 话题
     * @param comment 评论
     * @param replyToNick 被回复人昵称
     * @param replyToUid 被回复人vid或qq
     * @param content 回复内容
     */
    fun sendReplyToComment(info: Topic, comment: CommentInfo, replyTo: String?, replyToNick: String?, replyToUid: String?, content: String) {
        // Differs from sendReply only in the request: the first argument is an empty string, and
        // info.targetType and info.topicId are passed further along; view handling is identical.
        addSubscribes(replyModel.sendReply("", comment.commentId, replyTo, replyToNick, replyToUid, content, "comic", info.targetType, info.topicId, "", false)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({ response ->
                    if (response != null && response.isSuccess) {
                        view?.showReplyAdded(info, comment, replyToNick, replyToUid, response, content)
                    } else {
                        view?.showReplySent(response)
                    }
                }, { e -> onReplyToCommentSendError(view, e) }))
    }

    private fun onReplySendError(view: CommentView?, e: Throwable?) {
        view?.showReplySent(null)
    }

    private fun onReplyToCommentSendError(view: CommentView?, e: Throwable?) {
        // Error path of sendReplyToComment; same effect as onReplySendError.
        view?.showReplySent(null)
    }

    /**
     * 删除评论
     *
     * @param commentId 评论Id
     */
    fun deleteComment(vid: String, commentId: String) {
        // The request goes through topAnimationComment with vid and commentId; success calls
        // onCommentDeleted, and a null or unsuccessful response or an error calls
        // onCommentLoadEnd.
        addSubscribes(replyModel.topAnimationComment(vid, commentId)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response ->
                if (response != null && response.isSuccess) {
                    view?.onCommentDeleted()
                } else {
                    view?.onCommentLoadEnd()
                }
            }, { e -> onCommentDeleteError(view, e) }))
    }

    private fun onCommentDeleteError(view: CommentView?, e: Throwable?) {
        view?.onCommentLoadEnd()
    }

    /**
     * 删除回复
     *
     * @param commentId 回复Id
     */
    fun deleteReply(vid: String, commentId: String) {
        // The request goes through cancelTopAnimationComment; success calls onCommentLiked, and
        // any other outcome calls onCommentMore, via the else branch or onReplyDeleteError.
        addSubscribes(replyModel.cancelTopAnimationComment(vid, commentId)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response ->
                if (response != null && response.isSuccess) {
                    view?.onCommentLiked()
                } else {
                    view?.onCommentMore()
                }
            }, { e -> onReplyDeleteError(view, e) }))
    }

    private fun onReplyDeleteError(view: CommentView?, e: Throwable?) {
        view?.onCommentMore()
    }

    /**
     * 举报评论
     * @param qq QQ号
     * @param commentType 类型
     * @param commentId 评论ID
     * @param targetId 目标ID
     * @param reportId 原因ID
     */
    fun reportComment(qq: String?, commentType: String, commentId: String, targetId: String, reportId: Int) {
        // The request goes through likeComment; its outcome is handed to onReportSent or
        // onReportSendError, and no view method is called.
        addSubscribes(replyModel.likeComment(qq, commentId, commentType, targetId, reportId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({ response -> onReportSent(response) }) { e -> onReportSendError(e) })
    }

    private fun onReportSent(response: BaseResponse?) {

    }

    private fun onReportSendError(e: Throwable?) {

    }

    /**
     * 加载动漫岛评论可配置项
     */
    fun loadDefaultConfig() {
        // checkAnimationCommentRight decides the view call: onLikeChanged on success,
        // onCommentRetry for a null or unsuccessful response or an error.
        addSubscribes(replyModel.checkAnimationCommentRight()
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({ response ->
                    if (response != null && response.isSuccess) {
                        view?.onLikeChanged()
                    } else {
                        view?.onCommentRetry()
                    }
                }, { e -> onConfigError(view, e) }))
    }

    private fun onConfigError(view: CommentView?, e: Throwable?) {
        view?.onCommentRetry()
    }

    /**
     * 动漫岛举报评论
     *
     * @param qq        包子Id或用户Id
     * @param targetId  目标Id
     */
    fun queryLikeStatus(qq: String?, targetId: String, callback: (Boolean) -> Unit) {
        // The outcome of unlikeComment reaches the caller only through callback, on the
        // getMainLooper scheduler; the view is not touched.
        addSubscribes(replyModel.unlikeComment(qq, targetId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({ response -> onQueryLikeStatusSuccess(callback, response) }, { e -> onQueryLikeStatusError(callback, e) }))
    }

    private fun onQueryLikeStatusError(callback: (Boolean) -> Unit, e: Throwable?) {
        callback(false)
    }

    /**
     * The callback gets true only when the response is non-null and successful. It gets false
     * otherwise, and also when the request errors.
     */
    private fun onQueryLikeStatusSuccess(callback: (Boolean) -> Unit, response: BaseResponse?) {
        callback(response != null && response.isSuccess)
    }

    /**
     * 动漫岛点赞评论
     *
     * @param commentId 评论Id
     * @param targetId 目标Id
     * @param pid 回复Id
     */
    fun likeComment(commentId: String, targetId: String, pid: Int) {
        // Calls deleteComment with an empty string in the first and last positions around
        // commentId, pid and targetId; success calls onRefreshComments, all else onReplyFailed.
        addSubscribes(replyModel.deleteComment("", commentId, pid, targetId, "")
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response ->
                if (response != null && response.isSuccess) {
                    view?.onRefreshComments()
                } else {
                    view?.onReplyFailed()
                }
            }, { e -> onLikeError(view, e) }))
    }

    private fun onLikeError(view: CommentView?, e: Throwable?) {
        view?.onReplyFailed()
    }

    /**
     * 加载评论的回复（回复）
     *
     * @param topicId 话题Id
     * @param commentId 评论Id
     * @param lastCommentId 上一个请求的回复Id
     */
    fun loadReplyList(topicId: String, commentId: String, lastCommentId: String) {
        // The null callback means only the view learns the result; topicId fills the topic slot of
        // showReplies and onReportResult.
        addSubscribes(commentModel.getCommentReplyList(topicId, commentId, lastCommentId)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe(replyListResponseCallback(topicId, commentId, null),
                replyListErrorCallback(topicId, commentId, null)))
    }

    private fun onRepliesError(view: CommentView?, e: Throwable?) {
        view?.onCommentEmpty()
    }

    private fun onCommentsError(view: CommentView?, e: Throwable?) {
        view?.onCommentEmpty()
    }


    /**
     * 加载分页评论
     *
     * @param commentId 评论ID
     * @param page 页码
     * @param targetId 目标Id
     */
    fun loadReplyPage(commentId: String, targetType: Int, page: Int, targetId: String, callback: ((Boolean) -> Unit)?) {
        // targetId is handed to the callbacks in the topic slot. Example: targetId "t1", commentId
        // "c9" and an empty page give onReportResult("t1", "c9") and then callback(false).
        addSubscribes(commentModel.getReplyList(commentId, targetType, page, targetId)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe(replyListResponseCallback(targetId, commentId, callback),
                    replyListErrorCallback(targetId, commentId, callback)))
    }

    /**
     * Builds an Action1 that captures the ids and callback, so the shared error handler knows
     * whose replies failed; loadReplyList and loadReplyPage both use it.
     */
    private fun replyListErrorCallback(topicId: String, commentId: String, callback: ((Boolean) -> Unit)?): Action1<Throwable> {
        return Action1<Throwable> { e -> onReplyListError(view, topicId, commentId, callback, e) }
    }

    /**
     * Success counterpart of replyListErrorCallback, capturing the same values for
     * onReplyListLoaded.
     */
    private fun replyListResponseCallback(topicId: String, commentId: String,
                                          callback: ((Boolean) -> Unit)?): Action1<ReplyInfoListResponse> {
        return Action1<ReplyInfoListResponse> { response ->
            onReplyListLoaded(view, topicId, commentId, callback, response)
        }
    }

    private fun onReplyListLoaded(view: CommentView?, topicId: String, commentId: String,
                                  callback: ((Boolean) -> Unit)?, response: ReplyInfoListResponse) {
        // Replies count only when isSuccess() is true and the list is non-null and non-empty; a
        // list of size 0 takes the else branch, giving onReportResult and callback(false) exactly
        // like an error.
        if (response.isSuccess() && response.data?.list != null
                && response.data?.list?.size != 0) {
            // a list gone missing since the check ends here without a callback
            view?.showReplies(response.data?.list ?: return, topicId, commentId)
            // True is reported only after showReplies has been called with the list.
            callback?.invoke(true)
        } else {
            view?.onReportResult(topicId, commentId)
            callback?.invoke(false)
        }
    }

    private fun onReplyListError(view: CommentView?, topicId: String, commentId: String,
                                 callback: ((Boolean) -> Unit)?, e: Throwable?) {
        view?.onReportResult(topicId, commentId)
        callback?.invoke(false)
    }

    /**
     * 话题详情加载评论
     * @param topicId 话题Id
     * @param type 评论Type
     * @param lastId 上次请求的评论ID，如果上次请求没有回复，则不用传该参数
     * @param lastRid 上次请求的回复ID，如果上次请求没有回复或者回复已经请求完毕，则不用传该参数
     */
    fun loadTopicComments(topicId: String?, type: Int, lastId: Int, lastRid: Int) {
        // A null topicId is sent as an empty string; type and lastId go to getCommonCommentList as
        // given.
        addSubscribes(replyModel.getCommonCommentList(topicId ?: "", type, lastId)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response -> onTopicCommentsLoaded(view, response) }, { e -> onTopicCommentsError(view, e) }))
    }

    private fun onTopicCommentsError(view: CommentView?, e: Throwable?) {
        view?.onCommentEmpty()
    }

    private fun onTopicCommentsLoaded(view: CommentView?, response: CommentInfoListResponse?) {
        // Comparing with true sends a null response to the else branch, so null, unsuccessful and
        // error outcomes all end in onCommentEmpty.
        if (response?.isSuccess() == true) {
            view?.showCommentList(response)
        } else {
            view?.onCommentEmpty()
        }
    }
}
