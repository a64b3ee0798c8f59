/*
 * Fetches the full-screen feed list with an optional topic filter and returns it as a deferred
 * Observable whose GET runs on subscription. The subscriber gets onNext for any non-null response,
 * or onError otherwise, and then always gets onCompleted.
 */
package com.qq.ac.android.model

import android.text.TextUtils
import app.dialog2.ApiClient
import rx.Subscriber as ResultSubscriber
import com.qq.ac.android.bean.httpresponse.FeedRecommendResponse
import rx.Observable
import java.io.IOException

class FeedRecommendModel {
    private fun requestFullScreenList(topicId: String?, subscriber: ResultSubscriber<in FeedRecommendResponse>) {
        val params: HashMap<String, String> = HashMap<String, String>().apply {
            // TextUtils.isEmpty is true for both null and "", so in either case the request goes
            // out with no parameters.
            if (!TextUtils.isEmpty(topicId)) {
                put("topic_id", topicId?:"")
            }
        }
        val url = ApiClient.buildUrlWithParams("Community/getFullScreenList", params)
        try {
            val response = ApiClient.executeGet(url, FeedRecommendResponse::class.java)
            if (response != null) {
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

    fun getFullScreenList(topicId: String?): Observable<FeedRecommendResponse> {
        return Observable.create<FeedRecommendResponse> {
            requestFullScreenList(topicId, it)
        }
    }
}
