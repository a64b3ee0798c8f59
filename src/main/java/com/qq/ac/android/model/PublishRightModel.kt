/*
 * Fetches the current user's publish right as a cold Observable, running a blocking GET built from
 * an empty parameter map each time it is subscribed.
 */
package com.qq.ac.android.model

import com.qq.ac.android.bean.httpresponse.GetUserPublishRightResponse
import app.dialog2.ApiClient as HttpClient
import rx.Subscriber as ActionSubscriber
import rx.Observable
import java.io.IOException

class PublishRightModel {

    fun getPublishRight(): Observable<GetUserPublishRightResponse> {
        return Observable.create({
            fetchPublishRight(it)
        })
    }

    private fun fetchPublishRight(subscriber: ActionSubscriber<in GetUserPublishRightResponse>) {
        var param = HashMap<String, String>()
        var url = HttpClient.getUrlWithParams("User/getPublishRight", param)
        try {
            var response = HttpClient.executeGet(url, GetUserPublishRightResponse::class.java)
            // A response counts as valid only if it is non-null, reports isSuccess and carries
            // data. Any other case, including a successful response with null data, reaches the
            // subscriber as IOException("response error").
            if (response != null && response.isSuccess && response.data != null) {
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
}
