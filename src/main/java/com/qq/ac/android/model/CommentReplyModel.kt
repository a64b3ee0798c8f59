/*
 * Fetches reply lists for comments and exposes each request as an Observable. Each public method
 * wraps a private request method in Observable.create, so the HTTP GET runs only when the
 * Observable is subscribed, and again on every later subscription. The request method then pushes
 * onNext or onError into the subscriber, followed by onCompleted. The two lists differ in what
 * counts as success: the per-comment reply list also needs the response to report success, while
 * the topic-scoped list accepts any non-null response.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient
import rx.Subscriber as ResultSubscriber
import com.qq.ac.android.bean.httpresponse.ReplyInfoListResponse
import com.qq.ac.android.utils.StringFormatUtils
import rx.Observable
import java.io.IOException

class CommentReplyModel {

    private fun requestCommentReplies(topicId: String, commentId: String, lastCommentId: String, subscriber: ResultSubscriber<in ReplyInfoListResponse>) {
        val params = HashMap<String, String>().apply {
            put("topic_id", topicId)
            put("comment_id", commentId)
            put("last_comment_id", lastCommentId)
        }
        try {
            val response = ApiClient.executeGet(ApiClient.buildUrlWithParams("Comment/getCommentReplyList", params), ReplyInfoListResponse::class.java)
            if (response != null) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("response error"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        } finally {
            // The finally block calls onCompleted on every path, including after onError.
            subscriber.onCompleted()
        }
    }

    fun getCommentReplyList(topicId: String, commentId: String, lastCommentId: String): Observable<ReplyInfoListResponse> {
        return Observable.create {
            requestCommentReplies(topicId, commentId, lastCommentId, it)
        }
    }

    private fun requestReplyList(commentId: String, page: Int,targetType:Int,targetId:String, subscriber: ResultSubscriber<in ReplyInfoListResponse>) {
        val params = HashMap<String, String>().apply {
            put("comment_id", commentId)
            put("page", page.toString())
            // target_type is sent only for a positive type, so 0 omits it; target_id is sent only
            // when StringFormatUtils.isBlank says it is not blank.
            if (targetType > 0) {
                put("target_type", StringFormatUtils.intToString(targetType))
            }
            if (!StringFormatUtils.isBlank(targetId)) {
                put("target_id", targetId)
            }
        }
        val url = ApiClient.buildUrlWithParams("Comment/getReplyList", params)
        try {
            val response = ApiClient.executeGet(url, ReplyInfoListResponse::class.java)
            if (response != null && response.isSuccess()) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("response error"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        }
        // This call sits outside the try, so onCompleted follows both onNext and onError.
        subscriber.onCompleted()
    }

    fun getReplyList(commentId: String, page: Int,targetType:Int,targetId:String): Observable<ReplyInfoListResponse> {
        return Observable.create<ReplyInfoListResponse> {
            requestReplyList(commentId, page,targetType,targetId, it)
        }
    }
}
