/*
 * Loads notice details page by page as an Observable and exposes the unread count through
 * UserNoticeModel. The details request runs on subscription, and success is checked before onNext.
 * onCompleted runs from finally on every path.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient
import rx.Subscriber
import com.qq.ac.android.bean.httpresponse.MsgNumResponse
import com.qq.ac.android.bean.httpresponse.MyMessageResponse
import java.io.IOException
import rx.Observable

class MyMessageModel {
    /**
     * The arguments are passed to the helper in swapped order to match its messageType-first
     * signature.
     */
    fun getMessageDetails(lastCreateTime: String?, messageType: String?): Observable<MyMessageResponse> {
        return Observable.create { subscriber ->
            fetchMessageDetails(messageType, lastCreateTime, subscriber)
        }
    }

    private fun fetchMessageDetails(
        messageType: String?,
        lastCreateTime: String?,
        subscriber: Subscriber<in MyMessageResponse>
    ) {
        // Null arguments are left out of the query, so a request without last_create_time still
        // goes out with only the type, or with no params at all.
        val params = hashMapOf<String, String>().apply {
            messageType?.let { put("type", it) }
            lastCreateTime?.let { put("last_create_time", it) }
        }
        val url = ApiClient.getUrlWithParams("Notice/getDetails", params)
        try {
            val response = ApiClient.requestGet(url, MyMessageResponse::class.java)
            if (response != null && response.isSuccess) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("response error"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        } finally {
            subscriber.onCompleted()
        }
    }

    /** The unread-notice state, by the tree's one unread request (UserNoticeModel.getUnreadState). */
    fun fetchUnreadCount(): Observable<MsgNumResponse> = UserNoticeModel().unreadState
}
