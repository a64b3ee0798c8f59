package com.qq.ac.android.model

import app.dialog2.ApiClient as HttpClient
import com.qq.ac.android.bean.httpresponse.SuperTagResponse
import rx.Observable
import rx.Subscriber
import java.io.IOException

/**
 * Loads the super tags. Any response the server gives is passed on, so the presenter reads its
 * success and error code; no response at all ends in onError.
 */
class SuperTagModel {

    fun getSuperTags(): Observable<SuperTagResponse> {
        return Observable.create { fetchSuperTags(it) }
    }

    private fun fetchSuperTags(subscriber: Subscriber<in SuperTagResponse>) {
        val url = HttpClient.getUrlWithParams("SuperTag/getSuperTags", HashMap<String, String>())
        try {
            val response = HttpClient.executeGet(url, SuperTagResponse::class.java)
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
}
