/*
 * Fetches share info for a topic and passes it to ShareView. loadTopicShareInfo rejects a null or
 * empty id at once with onShareCancel. Otherwise it wraps a blocking ApiClient request in an
 * Observable that runs on Schedulers.io and reports on the Android main thread. A successful
 * response reaches onShareInfo, while thrown failures and unsuccessful responses both end in
 * onShareCancel.
 */
package com.qq.ac.android.presenter

import android.text.TextUtils
import rx.Subscriber
import com.qq.ac.android.bean.httpresponse.ShareInfoResponse
import rx.android.schedulers.AndroidSchedulers
import app.dialog2.ApiClient
import rx.schedulers.Schedulers
import rx.Observable
import ui.view.ShareView
import java.io.IOException
import java.util.HashMap

/**
 * 话题详情分享Presenter
 */
class TopicSharePresenter(private val view: ShareView) : BasePresenter() {

    /**
     * 话题分享信息返回
     */
    private fun onShareInfoResult(response: ShareInfoResponse?) {
        // fetchShareInfo emits only successful responses, so in practice this check only guards
        // against null.
        if (response != null && response.isSuccess) {
            view.onShareInfo(response.data)
        }
    }

    /**
     * Unsuccessful responses arrive here as well, because fetchShareInfo converts them into
     * errors.
     */
    private fun onShareInfoError(e: Throwable) {
        view.onShareCancel()
    }

    /**
     * 加载话题分享信息
     */
    fun loadTopicShareInfo(topicId: String?) {
        if (TextUtils.isEmpty(topicId)) {
            view.onShareCancel()
            return
        }
        val subscribe = createShareInfoObservable(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShareInfoResult, this::onShareInfoError)
        addSubscribes(subscribe)
    }

    /**
     * 话题分享信息Observable
     */
    private fun createShareInfoObservable(topicId: String?): Observable<ShareInfoResponse?> {
        return Observable.create<ShareInfoResponse?> {
            fetchShareInfo(topicId, it)
        }
    }

    /**
     * 请求分享信息
     */
    private fun fetchShareInfo(topicId: String?, subscriber: Subscriber<in ShareInfoResponse?>) {
        val param = HashMap<String, String>()
        // A null id falls back to an empty string, although loadTopicShareInfo already returns
        // early for null or empty ids.
        param["topic_id"] = topicId ?: ""
        val url = ApiClient.getRequestUrl("Community/getTopicShareInfo", param)
        try {
            // This request runs synchronously on the subscribing thread, which subscribeOn puts on
            // the IO scheduler.
            val response = ApiClient.request(url, ShareInfoResponse::class.java)
            if (response != null && response.isSuccess) {
                subscriber.onNext(response)
            } else {
                // A null or unsuccessful response becomes an IOException, so the view ends up in
                // onShareCancel.
                subscriber.onError(IOException("response error"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }
}
