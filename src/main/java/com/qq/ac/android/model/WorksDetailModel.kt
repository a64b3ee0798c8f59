/*
 * Fetches one work's detail with a GET built from four required string parameters and returns it
 * as a deferred Observable that runs on subscription.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient
import rx.Subscriber as ResultSubscriber
import com.qq.ac.android.bean.httpresponse.WorksDetailResponse
import rx.Observable
import java.io.IOException

class WorksDetailModel {

    private fun requestWorksDetail(type: String, id: String, cid: String, offset: String, subscriber: ResultSubscriber<in WorksDetailResponse>) {
        val params = HashMap<String, String>().apply {
            put("type", type)
            put("id", id)
            put("cid", cid)
            // All four values are always sent, even when they are empty strings.
            put("offset", offset)
        }
        val url = ApiClient.buildUrlWithParams("Bookshelf/getWorksDetail", params)
        try {
            val response = ApiClient.executeGet(url, WorksDetailResponse::class.java)
            // Success needs a non-null response that reports isSuccess. onCompleted is called only
            // on that path, so failures end with onError alone.
            if (response != null &&response.isSuccess) {
                subscriber.onNext(response)
                subscriber.onCompleted()
            } else {
                subscriber.onError(IOException("response error"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }

    fun getWorksDetail(type: String, id: String, cid: String, offset: String): Observable<WorksDetailResponse> {
        return Observable.create<WorksDetailResponse> {
            requestWorksDetail(type, id, cid, offset, it)
        }
    }

}
