/*
 * Submits a batch of feed report entries by serialising the whole list with JsonUtils into one
 * report_data form field and posting it. The result arrives through an RxJava Observable that
 * starts the request on subscription.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient
import rx.Subscriber
import com.qq.ac.android.bean.FeedReportData
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.utils.JsonUtils
import rx.Observable
import java.io.IOException

class FeedReportModel {

    fun addReport(list: List<FeedReportData>): Observable<BaseResponse> {
        return Observable.create { subscriber ->
            doAddReport(list, subscriber)
        }
    }

    companion object {

        private fun doAddReport(feedReportDataList: List<FeedReportData>, subscriber: Subscriber<in BaseResponse>) {
            // An empty list is still serialised and posted, because nothing here checks the list
            // size.
            val map = hashMapOf(
                "report_data" to JsonUtils.toJson(feedReportDataList))
            val URL = ApiClient.apiUrl("Community/addReport")
            try{
                val response = ApiClient.postForm(URL, map, BaseResponse::class.java)
                if (response != null) {
                    subscriber.onNext(response)
                }else
                    subscriber.onError(IOException("null empty"))
            } catch (e: IOException) {
                subscriber.onError(e)
            }
            subscriber.onCompleted()
        }
    }
}
