/*
 * Wraps three support endpoints in Observables. Each create lambda makes a blocking request and
 * reports through onNext or onError, and onCompleted runs from finally. getFeedbackUrl sends
 * device and network details as query params. getFeedbackNotice emits only when the server reports
 * unread feedback, recording that in AppPreferences, and clearFeedbackUnread asks the server to
 * clear it.
 */
package com.qq.ac.android.model

import android.os.Build
import app.dialog2.ApiClient
import rx.Subscriber
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.FeedBackNoticeResponse
import com.qq.ac.android.bean.httpresponse.FeedBackUrlResponse
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.utils.AppPreferences
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor
import java.io.IOException
import rx.Observable

class FeedbackModel {

    fun getFeedbackUrl(source: String?): Observable<FeedBackUrlResponse> {
        return Observable.create { subscriber ->
            fetchFeedbackUrl(source, subscriber)
        }
    }

    private fun fetchFeedbackUrl(
        source: String?,
        subscriber: Subscriber<in FeedBackUrlResponse>
    ) {
        val params = hashMapOf<String, String>().apply {
            // Device model and OS release go as query params. net is "1" on Wi-Fi and otherwise
            // the net type name (netTypeName). root is always "0".
            put("hardware", DeviceInfoMonitor.getModel())
            put("os", Build.VERSION.RELEASE)
            put(
                "net",
                if (NetworkStateManager.getInstance().isWifi) {
                    "1"
                } else {
                    NetworkStateManager.getInstance().netTypeName
                }
            )
            put("root", "0")
            // source is sent only when it is non-null, so an empty string is still sent.
            source?.let { put("source", it) }
        }
        val url = ApiClient.getUrlWithParams("Support/getAiseeUrl", params)
        try {
            val response: FeedBackUrlResponse? = ApiClient.requestGet(url, FeedBackUrlResponse::class.java)
            // isSuccess is not checked here. A non-null response is emitted only if the device is
            // connected when the response arrives; otherwise the subscriber gets an IOException.
            if (response != null && NetworkStateManager.getInstance().isConnected) {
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

    fun getFeedbackNotice(): Observable<FeedBackNoticeResponse> {
        return Observable.create { subscriber ->
            fetchFeedbackNotice(subscriber)
        }
    }

    private fun fetchFeedbackNotice(
        subscriber: Subscriber<in FeedBackNoticeResponse>
    ) {
        val url = ApiClient.getUrl("Support/getAiseeUnread")
        try {
            val response: FeedBackNoticeResponse? = ApiClient.requestGet(url, FeedBackNoticeResponse::class.java)
            // Only a hasUnread value of 2 counts. Any other value, a null data or a failed
            // response goes to onError, even though the request itself completed.
            val hasDotMessage = response != null && response.isSuccess &&
                response.data?.hasUnread == 2
            if (hasDotMessage) {
                // The preference is set before onNext, and nothing in this class clears it.
                AppPreferences.putPreference("HAS_FEED_BACK_MSG", true)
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

    fun clearFeedbackUnread(): Observable<BaseResponse> {
        return Observable.create { subscriber ->
            clearUnread(subscriber)
        }
    }

    private fun clearUnread(
        subscriber: Subscriber<in BaseResponse>
    ) {
        val url = ApiClient.getUrl("Support/clearAiseeUnread")
        try {
            val response: BaseResponse? = ApiClient.requestGet(url, BaseResponse::class.java)
            // A null or failed response produces neither onNext nor onError, so the subscriber
            // sees only onCompleted.
            if (null != response && response.isSuccess()) {
                subscriber.onNext(response)
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        } finally {
            subscriber.onCompleted()
        }
    }
}
