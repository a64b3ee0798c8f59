/*
 * Wraps the server calls behind novel details: liking and unliking a comment, loading novel
 * details and loading the user's record. It also reads a cached copy of the details. Each public
 * method only hands off to a private request method inside Observable.create, so the blocking call
 * runs on subscription, on the subscribing thread, and repeats for each subscriber. The private
 * methods share one pattern: build parameters, call ApiClient, emit the response if it passes that
 * method's own success check or emit an error otherwise, then call onCompleted in a finally block.
 */
package com.qq.ac.android.readengine.model

import rx.Subscriber
import app.storage.LocalCache
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.readengine.bean.response.NovelDetailResponse
import com.qq.ac.android.readengine.bean.response.NovelUserRecordResponse
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.StringUtils
import java.io.IOException
import app.dialog2.ApiClient
import rx.Observable
import locator.ServiceLocator

class NovelDetailModel {

    /**
     * Sends the like as a GET, with novel_id and comment_id in the query string.
     */
    private fun addCommentGoodRequest(novelId:String,commentId:String,subscriber: Subscriber<in BaseResponse>){
        val params = HashMap<String, String>()
        params["novel_id"] = novelId
        params["comment_id"] = commentId
        try {
            val url: String = ApiClient.buildUrlWithParams("Comment/addCommentGood", params)
            val response: BaseResponse? =
                ApiClient.executeGet(url, BaseResponse::class.java)
            // Error code 3 is accepted alongside success, so callers receive that response through
            // onNext and must check its code themselves.
            if (response != null && (response.isSuccess() || response.getErrorCode() == 3)) {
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

    /**
     * Unlike adding a like, removing one sends target_id instead of novel_id and puts the
     * parameters in a POST body.
     */
    private fun delCommentGoodRequest(targetId:String,commentId: String,subscriber: Subscriber<in BaseResponse>){
        val params = HashMap<String, String>()
        params["target_id"] = targetId
        params["comment_id"] = commentId
        try {
            val url: String = ApiClient.buildUrl("Comment/delCommentGood")
            val response: BaseResponse? =
                ApiClient.executePost(url,params, BaseResponse::class.java)
            // Uses the same acceptance rule as adding a like: success or error code 3.
            if (response != null && (response.isSuccess || response.errorCode == 3)) {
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

    private fun novelDetailRequest(novelId:String,subscriber: Subscriber<in NovelDetailResponse>){
        val params: HashMap<String, String> = HashMap()
        params["novel_id"] = novelId
        try {
            val url: String = ApiClient.buildUrlWithParams("Novel/novelDetail", params)
            val response: NovelDetailResponse? = ApiClient.executeGet(url, NovelDetailResponse::class.java)
            // Only error code 2 counts as success here; isSuccess is not consulted.
            if (response != null && response.errorCode == 2) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(java.lang.Exception("response error"))
            }
        } catch (e: java.lang.Exception) {
            subscriber.onError(e)
        } finally {
            subscriber.onCompleted()
        }
    }

    /**
     * Reads a JSON copy of the detail response stored under "NOVEL_DETAIL_" plus the id, so id 123
     * reads "NOVEL_DETAIL_123".
     */
    private fun localNovelDetailRequest(novelId:String,subscriber: Subscriber<in NovelDetailResponse>){
        try {
            val cache =
                ServiceLocator.getService(LocalCache::class.java)!!
            val localStr = cache.getValue("NOVEL_DETAIL_" + novelId)
            if (!StringUtils.isBlank(localStr)) {
                val response =
                    JsonUtils.getGson().fromJson(localStr, NovelDetailResponse::class.java)
                // A parsed object with null data is rejected too, so a cached response with no
                // payload is treated the same as no cache.
                if (response != null && response.data != null) {
                    subscriber.onNext(response)
                } else {
                    subscriber.onError(IOException("local error"))
                }
            } else {
                subscriber.onError(IOException("local error"))
            }
        } catch (e: java.lang.Exception) {
            // Every failure, including a missing LocalCache service or bad JSON, is reported as
            // the same IOException, so callers see only one "local error" case.
            subscriber.onError(IOException("local error"))
        } finally {
            subscriber.onCompleted()
        }
    }

    private fun userRecordRequest(novelId:String,subscriber: Subscriber<in NovelUserRecordResponse>){
        val params: HashMap<String, String> = HashMap()
        params["novel_id"] = novelId
        try {
            val url: String = ApiClient.buildUrlWithParams("Novel/userRecord", params)
            val response: NovelUserRecordResponse? =
                ApiClient.executeGet(url, NovelUserRecordResponse::class.java)
            if (response != null && response.isSuccess()) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(java.lang.Exception("数据错误"))
            }
        } catch (e: java.lang.Exception) {
            // The original exception is replaced with one carrying a fixed message.
            subscriber.onError(java.lang.Exception("数据异常"))
        } finally {
            subscriber.onCompleted()
        }
    }

    fun addCommentGood(novelId: String,commentId: String):Observable<BaseResponse>{
        return Observable.create<BaseResponse>{
            addCommentGoodRequest(novelId,commentId,it)
        }
    }

    fun delCommentGood(targetId: String,commentId: String):Observable<BaseResponse>{
        return Observable.create<BaseResponse>{
            delCommentGoodRequest(targetId,commentId,it)
        }
    }

    fun getNovelDetail(novelId: String):Observable<NovelDetailResponse>{
        return Observable.create<NovelDetailResponse>{
            novelDetailRequest(novelId,it)
        }
    }

    /**
     * Reads only the stored copy; nothing in this class writes that entry.
     */
    fun getLocalNovelDetail(novelId: String):Observable<NovelDetailResponse>{
        return Observable.create <NovelDetailResponse>{
            localNovelDetailRequest(novelId,it)
        }
    }

    fun getUserRecord(novelId: String):Observable<NovelUserRecordResponse>{
        return Observable.create<NovelUserRecordResponse>{
            userRecordRequest(novelId,it)
        }
    }
    
}
