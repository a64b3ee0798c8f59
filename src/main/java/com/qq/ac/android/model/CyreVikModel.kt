/*
 * The Observable does no work until it is subscribed to. Each subscription runs fetch, which makes
 * its own blocking GET on the subscribing thread, so the caller picks that thread with
 * subscribeOn.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient as HttpClient
import com.qq.ac.android.bean.httpresponse.BaseResponse
import rx.Observable
import rx.Subscriber
import java.io.IOException

/**
 * Loads the recommendations for a comic. Only a successful response is passed on; everything
 * else ends in onError.
 */
class CyreVikModel {

    fun fetchRecommend(comicId: String, source: Int, collectionId: Int): Observable<BaseResponse> {
        return Observable.create { fetch(it, comicId, source, collectionId) }
    }

    private fun fetch(subscriber: Subscriber<in BaseResponse>, comicId: String, source: Int, collectionId: Int) {
        val params = HashMap<String, String>()
        params["comic_id"] = comicId
        // The ints are sent as decimal strings: source 3 becomes "3".
        params["source"] = source.toString()
        params["collection_id"] = collectionId.toString()
        val url = HttpClient.getUrlWithParams("CyreVik/fetchRecommend", params)
        try {
            val response = HttpClient.executeGet(url, BaseResponse::class.java)
            // A null response and a response that is not a success both turn into the same
            // IOException.
            if (response != null && response.isSuccess) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("response error"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        } finally {
            // This runs on every path, after onError as well as after onNext.
            subscriber.onCompleted()
        }
    }
}
