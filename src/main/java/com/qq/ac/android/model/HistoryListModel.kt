/*
 * Fetches one page of bookshelf reading history and emits it through an RxJava Observable that
 * makes the request anew for each subscription.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient
import rx.Subscriber
import com.qq.ac.android.bean.httpresponse.HistoryListResponse
import rx.Observable
import java.io.IOException

class HistoryListModel {

    fun requestHistory(page: Int): Observable<HistoryListResponse> {
        return Observable.create { subscriber ->
            doRequestHistory(page, subscriber)
        }
    }

    companion object {
        private fun doRequestHistory(page: Int, subscriber: Subscriber<in HistoryListResponse>) {
            val map = HashMap<String, String>()

            map["page"] = page.toString()
            // The page number goes into the params handed to apiUrl rather than into a form body,
            // so page 3 is sent as "3".
            val url = ApiClient.apiUrl("Bookshelf/getDDCSReadHistory", map)
            try{
                val response = ApiClient.parseJson(url, HistoryListResponse::class.java)
                // A response is emitted only when it is non-null and isSuccess() holds. Otherwise,
                // and on any Exception, onError is called.
                if (response != null && response.isSuccess()) {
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
}
