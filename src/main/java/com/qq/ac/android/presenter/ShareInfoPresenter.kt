/*
 * Fetches share data for a topic and hands it to the ShareView. onGetFail is called when the ID is
 * null or empty, when the request throws, or when the response is not a success. The request runs
 * on the IO thread inside getTopicTopInfo, and the result is delivered on the main thread.
 */
package com.qq.ac.android.presenter

import android.text.TextUtils
import app.dialog2.ApiClient as HttpClient
import app.view.presenter.ShareView
import com.qq.ac.android.bean.httpresponse.ShareInfoResponse
import java.io.IOException
import rx.Observable

class ShareInfoPresenter(private val iView: ShareView) : BasePresenter() {

    /**
     * 获取分享信息
     */
    fun getTopicShareInfo(topicID: String?) {
        // Returns before any request is built, so no subscription is registered in this case.
        if (TextUtils.isEmpty(topicID)) {
            iView.onGetFail()
            return
        }
        val subscription = getTopicTopInfo(topicID)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    if (it?.isSuccess() == true) {
                        iView.showShare(it.data)
                    }
                }, {
                    iView.onGetFail()
                })
        addSubscribes(subscription)
    }

    /**
     * The HTTP call is built and run only when the Observable is subscribed. A null or
     * unsuccessful response becomes an IOException error instead of an emitted item.
     */
    private fun getTopicTopInfo(topicID: String?) = Observable.create<ShareInfoResponse> { subscriber ->
        val params = HashMap<String, String>()
        params["topic_id"] = topicID?: ""
        val url = HttpClient.buildUrl("Community/getTopicShareInfo", params)
        try {
            val shareFeedResponse = HttpClient.parse(url, ShareInfoResponse::class.java)
            if (shareFeedResponse != null && shareFeedResponse.isSuccess()) {
                subscriber.onNext(shareFeedResponse)
            } else {
                subscriber.onError(IOException("response error"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }
}
