/*
 * Fetches one page of comments for a target from the "Comment/getCommonCommentList" GET endpoint.
 * The result is wrapped in an RxJava Observable that runs the request on each subscription.
 */
package com.qq.ac.android.readengine.model

import rx.Subscriber
import com.qq.ac.android.readengine.bean.response.NovelCommentListResponse
import app.dialog2.ApiClient
import rx.Observable

class NovelCommentModel {

    private fun commentListRequest(targetId:String,page:Int,subscriber: Subscriber<in NovelCommentListResponse>){
        val params: HashMap<String, String> = HashMap()
        params["target_id"] = targetId
        // target_type is fixed, so every request from this model asks for the same target type.
        // The page number is sent as decimal text, so 3 becomes "3".
        params["target_type"] = "11"
        params["page"] = page.toString()
        try {
            val url: String = ApiClient.buildUrlWithParams("Comment/getCommonCommentList", params)
            val response: NovelCommentListResponse? =
                ApiClient.executeGet(url, NovelCommentListResponse::class.java)
            if (response != null && response.isSuccess() ) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(Exception("json 解析失败"))
            }
        } catch (e: java.lang.Exception) {
            // The original exception is dropped and replaced with a fixed message, so callers
            // cannot tell network failures from parsing failures here.
            subscriber.onError(Exception("获取数据异常"))
        } finally {
            subscriber.onCompleted()
        }
    }

    fun getCommentList(targetId: String, page:Int): Observable<NovelCommentListResponse> {
        return Observable.create<NovelCommentListResponse> {
            commentListRequest(targetId,page,it)
        }
    }
}
