/*
 * Loads notice summaries and marks all notices as read, each as a deferred Observable whose GET
 * runs on subscription. Both request methods follow one pattern. A response must be non-null and
 * report isSuccess to reach onNext. Any other outcome, or a thrown exception, goes to onError, and
 * the finally block then calls onCompleted in every case.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient
import rx.Subscriber as ResultSubscriber
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.MyMessageResponse
import rx.Observable
import java.io.IOException

class NoticeModel {
    private fun requestSummaries(lastCreateTime: String?, subscriber: ResultSubscriber<in MyMessageResponse>) {
        val params: HashMap<String, String> = HashMap<String, String>().apply {
            // Only a null value omits last_create_time; an empty string is still sent as a
            // parameter.
            lastCreateTime?.let {
                put("last_create_time", it)
            }
        }
        val url = ApiClient.buildUrlWithParams("Notice/getSummarys", params)
        try {
            val response = ApiClient.executeGet(url, MyMessageResponse::class.java)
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

    private fun requestMarkAllAsRead(subscriber: ResultSubscriber<in BaseResponse>) {
        val url = ApiClient.buildUrlWithParams("Notice/markAsReadAll", null)
        try {
            val response = ApiClient.executeGet(url, BaseResponse::class.java)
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

    fun getSummaries(lastCreateTime: String?):Observable<MyMessageResponse>{
        return Observable.create<MyMessageResponse>{
            requestSummaries(lastCreateTime, it)
        }
    }

    /**
     * Each subscription sends a fresh mark-all request, so subscribing twice calls the server
     * twice.
     */
    fun markAllAsRead():Observable<BaseResponse>{
        return Observable.create<BaseResponse>{
            requestMarkAllAsRead(it)
        }
    }
}
