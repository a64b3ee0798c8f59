/*
 * Sends one report string to the server as a form post wrapped in an RxJava Observable. Each
 * subscription runs one request on the subscribing thread and delivers the parsed BaseResponse, or
 * an IOException when the post throws or returns null.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient
import rx.Subscriber
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.report.beacon.BeaconReporter
import rx.Observable
import java.io.IOException

/**
 * 灯塔上报
 */
class BuryingPointModel {

    fun sendBuryingPoint(content: String): Observable<BaseResponse> {
        return Observable.create { subscriber ->
            doSendBuryingPoint(content, subscriber)
        }
    }

    companion object {

        private fun doSendBuryingPoint(content: String, subscriber: Subscriber<in BaseResponse>) {
            // device_id comes from the beacon reporter's default page id and falls back to an
            // empty string when that is null.
            val map = hashMapOf(
                "content" to content,
                "device_id" to (BeaconReporter.getDefaultPageId()?:"")
            )
            val URL = ApiClient.apiUrl("Support/sendBuryingPointData")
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
