/*
 * Loads a comic's detail data and related data, claims a reward prize, records a chapter like and
 * reports recommendation exposure. The detail, prize and exposure calls run through
 * RetrofitExecutor's doRequestDefaults on a CoroutineScope that the caller supplies, and each
 * result goes to a ResponseCallback. Recommendations, the operation module and user info are
 * returned as rx Observables. Each one runs a blocking ApiClient request when subscribed and emits
 * one result or an error, then onCompleted. The model keeps no state between calls.
 */
package com.qq.ac.android.model

import android.annotation.SuppressLint
import android.text.TextUtils
import rx.Subscriber as ResponseSubscriber
import app.dialog2.ApiClient
import app.storage.LocalCache
import com.qq.ac.android.bean.httpresponse.ComicDetailData
import com.qq.ac.android.bean.httpresponse.ComicDetailIntelligenceResponse
import com.qq.ac.android.bean.httpresponse.ComicDetailUserInfReponse
import com.qq.ac.android.bean.httpresponse.ComicEventModuleResponse
import com.qq.ac.android.bean.httpresponse.ComicRewardPrizeResponse
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import teltanix.TeltaNix
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import locator.ServiceLocator
import rx.Observable

class ComicDetailModel {

    fun getComicDetail(
        scope: CoroutineScope,
        comicId: String?,
        callback : ResponseCallback<ComicDetailData>
    ) {
        // doRequestDefaults is an extension on CoroutineScope declared inside RetrofitExecutor
        with(RetrofitExecutor) {
            // A null comicId is sent as an empty string. Only this request passes
            // CacheStrategy.cache; the prize and exposure requests use doRequestDefaults' default
            // strategy.
            scope.doRequestDefaults(
                TeltaNix::class.java,
                {
                    /**
                     * 获取漫画详情
                     */
                    it.getComicDetail(comicId ?: "")
                },
                callback,
                RetrofitExecutor.CacheStrategy.cache
            )
        }
    }



    @SuppressLint("CheckResult")
    fun addChapterGood(comicId: String?, chapterId: String?) {
        // The like runs on GlobalScope with the IO dispatcher, so the caller's lifecycle does not
        // cancel it. Any exception from the post is swallowed, and the caller never learns the
        // outcome.
        GlobalScope.launch(Dispatchers.IO) {
            // The map's values are nullable, so null ids are passed to ApiClient as they are.
            val req = hashMapOf<String, String?>(
                "comic_id" to comicId,
                "chapter_id" to chapterId
            )
            val url = ApiClient.buildUrl("Chapter/addChapterLike")
            try {
                ApiClient.post(url, req)
            } catch (_: Exception) {
            }
        }
    }

    fun getRecommend(comicId: String?): Observable<ComicDetailIntelligenceResponse> {
        // Nothing is sent until a subscriber arrives. Each subscription makes its own request on
        // the subscribing thread, because no scheduler is applied here.
        return Observable.create { observable: ResponseSubscriber<in ComicDetailIntelligenceResponse> ->
            subscribeRecommend(comicId, observable)
        }
    }

    fun getOperationModule(comicId: String?): Observable<ComicEventModuleResponse> {
        return Observable.create { observable: ResponseSubscriber<in ComicEventModuleResponse> ->
            subscribeOperationModule(comicId, observable)
        }
    }

    fun getUserInfo(comicId: String?): Observable<ComicDetailUserInfReponse> {
        return Observable.create { observable: ResponseSubscriber<in ComicDetailUserInfReponse> ->
            subscribeUserInfo(comicId, observable)
        }
    }

    fun receiveComicRewardPrize(
        scope: CoroutineScope,
        comicId: String,
        prizeId: String,
        callback : ResponseCallback<ComicRewardPrizeResponse>
    ) {
        with(RetrofitExecutor) {
            scope.doRequestDefaults(
                TeltaNix::class.java,
                { it.receiveRewardPrize(comicId, prizeId) },
                callback
            )
        }
    }

    fun reportRecommendExpose(context: CoroutineScope,
        comicIds: String,
        success: () -> Unit
    ) {
        with(RetrofitExecutor) {
            context.doRequestDefaults(
                TeltaNix::class.java,
                { it.reportRecommendExpose(comicIds) },
                object : ResponseCallback<Any> {
                    // Only success reaches the caller; the empty onFailed drops every failure.
                    override fun onSuccess(response: Response<Any>) {
                        success()
                    }

                    override fun onFailed(response: Response<Any>?, e: Throwable?) {}
                }
            )
        }
    }


    @SuppressLint("CheckResult")
    private fun subscribeRecommend(
        comicId: String?,
        observer: ResponseSubscriber<in ComicDetailIntelligenceResponse>
    ) {
        val req = hashMapOf<String, String?>("comic_id" to comicId)
        // TextUtils.isEmpty treats both null and "" as empty. The history uin is added only when
        // the cache holds a non-empty value, and the request then carries both comic_id and
        // recommend_history_uin.
        if (!TextUtils.isEmpty(
                (ServiceLocator.get(LocalCache::class.java)!!).getValue(
                    "recommend_history_uin"
                )
            )
        ) {
            val uin = (ServiceLocator.get(LocalCache::class.java)!!).getValue("recommend_history_uin")
            req["recommend_history_uin"] = uin
        }
        // The parameters travel as a request map, while the other two subscribe methods put them
        // into a signed URL and call fetch.
        val url = ApiClient.buildUrl("Recommend/getCyreVik")
        try {
            val rsp =
                ApiClient.request(
                    url,
                    req,
                    ComicDetailIntelligenceResponse::class.java
                )
            // A null response is turned into an IOException("response error") and sent to onError,
            // so a subscriber always gets a value or an error.
            rsp?.let { observer.onNext(it) } ?: observer.onError(IOException("response error"))
        } catch (e: IOException) {
            observer.onError(e)
        } finally {
            // Because this sits in finally, onCompleted follows onError as well as onNext.
            observer.onCompleted()
        }
    }


    @SuppressLint("CheckResult")
    private fun subscribeOperationModule(
        comicId: String?,
        observer: ResponseSubscriber<in ComicEventModuleResponse>
    ) {
        val req = hashMapOf<String, String?>(
            "comic_id" to comicId,
        )
        // comic_id is folded into the signed URL, so fetch needs only the URL and the response
        // type.
        val url = ApiClient.buildSignedUrl("Comic/getOperationModule", req)
        try {
            val rsp = ApiClient.fetch(
                url,
                ComicEventModuleResponse::class.java
            )
            // The fetched response goes to onNext as is, with no null check, unlike
            // subscribeRecommend.
            observer.onNext(rsp)
        } catch (e: Exception) {
            observer.onError(e)
        } finally {
            observer.onCompleted()
        }
    }

    @SuppressLint("CheckResult")
    private fun subscribeUserInfo(
        comicId: String?,
        observer: ResponseSubscriber<in ComicDetailUserInfReponse>
    ) {
        val req = hashMapOf<String, String?>("comic_id" to comicId)
        val url = ApiClient.buildSignedUrl("comic/getUserInfoByComic", req)
        try {
            val rsp =
                ApiClient.fetch(url, ComicDetailUserInfReponse::class.java)
            // Any exception from fetch goes to onError, and finally then calls onCompleted.
            observer.onNext(rsp)
        } catch (e: Exception) {
            observer.onError(e)
        } finally {
            observer.onCompleted()
        }
    }
}
