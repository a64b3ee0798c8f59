/*
 * Fetches the fakeUrl for a mini app id from the MiniGame/getFakeUrl endpoint and hands it to a
 * listener. requestFakeUrl calls onStart synchronously, then subscribes to an Observable that
 * performs the request on the IO thread and delivers on the main looper; the subscription is
 * registered with the presenter via addSubscribes. Every failure, whatever its cause, reaches the
 * listener only as onError(appid).
 */
package com.qq.ac.android.qqmini.network

import com.qq.ac.android.bean.httpresponse.QQMiniResponse
import com.qq.ac.android.presenter.BasePresenter
import app.dialog2.ApiClient as HttpClient
import java.io.IOException
import rx.Observable

class QQMiniLinkPresenter : BasePresenter() {

    // 获取link
    private fun getLinkInfoObservable(appid: String): Observable<QQMiniResponse> {
        // The request runs at subscription time, once per subscriber; a null, unsuccessful or
        // unparsable response is turned into IOException("response error").
        return Observable.create {
            val param = hashMapOf<String, String>().apply {
                put("app_id", appid)
            }
            val result = HttpClient.request("MiniGame/getFakeUrl", param)
            try {
                val dataResponse = HttpClient.parse(result, QQMiniResponse::class.java)
                if (dataResponse != null && dataResponse.isSuccess) {
                    it.onNext(dataResponse)
                } else {
                    it.onError(IOException("response error"))
                }
            } catch (e: Exception) {
                it.onError(IOException("response error"))
            } finally {
                it.onCompleted()
            }
        }
    }

    fun requestFakeUrl(appid: String, linkListener: QQMiniLinkListener) {
        try {
            linkListener.onStart(appid)
            val linkInfoSubscription = getLinkInfoObservable(appid)
                .subscribeOn(getIOThread())
                .observeOn(mainLooper)
                .subscribe({
                    onLinkSuccess(linkListener, appid, it)
                }) { throwable ->
                    onLinkError(linkListener, appid, throwable)
                }
            addSubscribes(linkInfoSubscription)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private fun onLinkSuccess(linkListener: QQMiniLinkListener, appid: String, miniResponse: QQMiniResponse?) {
            // Checks data as well, so fakeUrl is read only when data is present; otherwise the
            // listener gets onError.
            if (miniResponse != null && miniResponse.isSuccess && miniResponse.data != null) {
                linkListener.onSuccess(appid, miniResponse.data.fakeUrl)
            } else {
                linkListener.onError(appid)
            }
        }

        private fun onLinkError(
            linkListener: QQMiniLinkListener,
            appid: String,
            throwable: Throwable
        ) {
            // The throwable is discarded; the listener learns only which appid failed.
            linkListener.onError(appid)
        }
    }


}
