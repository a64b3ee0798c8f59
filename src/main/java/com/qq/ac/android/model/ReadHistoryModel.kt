/*
 * Adds or removes bookshelf reading-history records by posting an info_list string, unchanged, to
 * the matching endpoint and emitting the RecordResponse through an RxJava Observable. Both helpers
 * have the same shape: the post runs on subscription, and only a non-null response with errorCode
 * 2 is emitted. Anything else, or any Exception, goes to onError, and onCompleted is called from
 * finally afterwards.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient
import rx.Subscriber
import com.qq.ac.android.bean.httpresponse.RecordResponse
import rx.Observable

class ReadHistoryModel {
    fun delReadHistory(infoList: String): Observable<RecordResponse> {
        return Observable.create { subscriber -> doDelReadHistory(infoList, subscriber) }
    }

    fun addReadHistory(infoList: String): Observable<RecordResponse> {
        return Observable.create { subscriber -> doAddReadHistory(infoList, subscriber) }
    }

    companion object {
        private fun doDelReadHistory(infoList: String, subscriber: Subscriber<in RecordResponse>) {
            val map = HashMap<String, String>()
            map["info_list"] = infoList
            try{
                // apiUrl is called inside the try, so a failure while building the URL also
                // reaches onError.
                val url = ApiClient.apiUrl("Bookshelf/delReadHistory")
                val recordResponse = ApiClient.postForm(url, map, RecordResponse::class.java)
                if (recordResponse != null && recordResponse.errorCode == 2) {
                    subscriber.onNext(recordResponse)
                } else {
                    subscriber.onError(Exception("response error"))
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        }

        private fun doAddReadHistory(infoList: String, subscriber: Subscriber<in RecordResponse>) {
            val map = HashMap<String, String>()
            map["info_list"] = infoList
            try{
                val url = ApiClient.apiUrl("Bookshelf/addReadHistory")
                // This matches the delete path apart from the endpoint, including the errorCode 2
                // check.
                val recordResponse = ApiClient.postForm(url, map, RecordResponse::class.java)
                if (recordResponse != null && recordResponse.errorCode == 2) {
                    subscriber.onNext(recordResponse)
                } else {
                    subscriber.onError(Exception("response error"))
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        }
    }
}
