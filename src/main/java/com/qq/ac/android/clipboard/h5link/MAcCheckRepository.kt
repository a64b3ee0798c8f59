/*
 * Wraps a blocking call to the sceneToCommonAction endpoint in an Observable. It sends the data
 * string as the code parameter and emits the parsed response.
 */
package com.qq.ac.android.clipboard.h5link

import app.dialog2.ApiClient as HttpClient
import rx.Observable
import rx.Subscriber
import java.io.IOException
import java.util.HashMap

/**
 * <pre>
 *     desc   : 请求sceneToCommonAction接口的操作类
 * </pre>
 */
class MAcCheckRepository {
    fun createAction(data: String): Observable<MAcCheckResponse> {
        // The request runs only when subscribed, and on the subscribing thread.
        return Observable.create(Observable.OnSubscribe<MAcCheckResponse>  {
            fetchAction(data, it)
        })
    }

    private fun fetchAction(data: String, subscriber: Subscriber<in MAcCheckResponse>) {
        val param = HashMap<String, String>()
        param["code"] = data
        val urlKey = "Support/sceneToCommonAction"
        val url = HttpClient.getRequestUrl(urlKey)
        try {
            val responds: MAcCheckResponse? =
                    HttpClient.request(url, param, MAcCheckResponse::class.java)
            // A null response or one with null data is turned into an IOException error.
            if (responds?.data != null) {
                subscriber.onNext(responds)
            }
            else {
                subscriber.onError(IOException("null empty"))
            }
        }
        catch (e: IOException) {
            subscriber.onError(e)
        }

        subscriber.onCompleted()
    }
}
