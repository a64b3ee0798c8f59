/*
 * Wraps two form posts about a single danmu item in RxJava Observables: one adds a like and one
 * files a report. Each public method hands off to a companion helper inside Observable.create, so
 * no request is made until subscription, and every new subscriber triggers a fresh post. Both
 * helpers deliver the parsed BaseResponse, or an IOException when the call throws or returns null.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient
import rx.Subscriber
import com.qq.ac.android.bean.httpresponse.BaseResponse
import rx.Observable
import java.io.IOException

class DanmuModel {

    fun addDanmuGood(targetId: String, danmuId: String): Observable<BaseResponse> {
        return Observable.create { subscriber ->
            doAddDanmuGood(targetId, danmuId, subscriber)
        }
    }

    fun addDanmuReport(targetId: String, chapterId:String, imgId: String, danmuId: String): Observable<BaseResponse> {
        return Observable.create { subscriber ->
            doAddDanmuReport(targetId, chapterId, imgId, danmuId, subscriber)
        }
    }

    companion object {

        private fun doAddDanmuGood(targetId: String, danmuId: String, subscriber: Subscriber<in BaseResponse>) {
            val map = hashMapOf(
                "target_id" to targetId,
                "danmu_id" to danmuId)
            val URL = ApiClient.apiUrl("Danmu/addDanmuGood")
            try{
                // Only IOException is caught, and a null response is turned into an IOException,
                // so the subscriber sees one error path for both cases.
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

        private fun doAddDanmuReport(targetId: String, chapterId:String, imgId: String, danmuId: String, subscriber: Subscriber<in BaseResponse>) {
            // Unlike the like request, the report also sends chapter_id and img_id, and all four
            // ids are passed through unchanged.
            val map = hashMapOf(
                "target_id" to targetId,
                "chapter_id" to chapterId,
                "img_id" to imgId,
                "danmu_id" to danmuId)
            val URL = ApiClient.apiUrl("Danmu/addDanmuReport")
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
