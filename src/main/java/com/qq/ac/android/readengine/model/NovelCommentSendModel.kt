/*
 * Posts a novel comment to Comment/addComment and delivers the response through an RxJava
 * Observable. Observable.create defers the work, so each subscription builds the form, sends one
 * request on the subscribing thread and signals that subscriber.
 */
package com.qq.ac.android.readengine.model

import com.qq.ac.android.bean.httpresponse.SendCommentResponse
import com.qq.ac.export.ILoginService
import app.dialog2.ApiClient as HttpClient
import rx.Subscriber as ActionSubscriber
import rx.Observable
import locator.ServiceLocator
import java.io.IOException
import java.util.HashMap

class NovelCommentSendModel {

    private fun sendComment(
        novelId: String,
        toUin: String?,
        toNick: String?,
        content: String,
        subscriber: ActionSubscriber<in SendCommentResponse>
    ) {
        val map = HashMap<String, String?>()
        map["novel_id"] = novelId
        // Reply fields are sent only when given.
        if (toUin != null) {
            map["to_uin"] = toUin
        }
        if (toNick != null) {
            map["to_nick"] = toNick
        }
        map["content"] = content
        // The !! and getName run before the try, so a missing login service throws here rather
        // than reaching onError.
        val service = ServiceLocator.getService(ILoginService::class.java)!!
        map["nick_name"] = service.getName()
        try {
            // A null response, or one whose isSuccess is false, falls through the elvis to onError
            // with an IOException.
            HttpClient.post(HttpClient.buildUrl(
                "Comment/addComment"),
                map,
                SendCommentResponse::class.java)
                ?.takeIf { it.isSuccess }
                ?.let {
                    subscriber.onNext(it)
                } ?: subscriber.onError(IOException("response error"))
        } catch (e: Exception) {
            subscriber.onError(e)
        } finally {
            // Runs on every path, after onNext or onError.
            subscriber.onCompleted()
        }
    }

    fun sendComment(
        novelId: String,
        toUin: String?,
        toNick: String?,
        content: String
    ): Observable<SendCommentResponse> {
        return Observable.create {
            sendComment(novelId, toUin, toNick, content, it)
        }
    }

}
