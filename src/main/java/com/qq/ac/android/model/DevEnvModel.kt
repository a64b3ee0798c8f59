/*
 * The request goes out each time the Observable is subscribed to, as a blocking GET on the
 * subscribing thread. It carries an empty parameter map.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient as HttpClient
import com.qq.ac.android.bean.httpresponse.NetProxyResponse
import rx.Observable
import rx.Subscriber
import java.io.IOException

/**
 * Loads the list of server environments. Only a successful response with data is passed on;
 * everything else ends in onError.
 */
class DevEnvModel {

    fun getDevEnvs(): Observable<NetProxyResponse> {
        return Observable.create { fetchDevEnvs(it) }
    }

    private fun fetchDevEnvs(subscriber: Subscriber<in NetProxyResponse>) {
        val url = HttpClient.getUrlWithParams("DevEnv/getDevEnvs", HashMap<String, String>())
        try {
            val response = HttpClient.executeGet(url, NetProxyResponse::class.java)
            // A success that carries no data is still sent to onError.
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
