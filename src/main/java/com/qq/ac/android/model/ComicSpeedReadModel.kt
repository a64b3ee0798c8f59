/*
 * Fetches chapter preview data from Chapter/preview as an Observable whose request runs on
 * subscribe. It logs once when the Observable is built and again when it is subscribed.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient
import app.log.LogsManager
import com.qq.ac.android.bean.httpresponse.ComicSpeedReadResponse
import rx.Observable
import java.util.HashMap

class ComicSpeedReadModel {

    fun getSpeedReadDetail(comicId: String?, chapterId: String?, plotPointId: String?): Observable<ComicSpeedReadResponse> {
        LogsManager.debug("ComicSpeedReadModel-ComicSpeedReadManager", "getDetail---->1 comicId=$comicId")
        return Observable.create(Observable.OnSubscribe<ComicSpeedReadResponse> { subscriber ->
            val params = HashMap<String, String?>()
            params["comic_id"] = comicId

            // The optional ids are added only when non-null, so the request may carry comic_id
            // alone.
            chapterId?.let {
                params["chapter_id"] = chapterId
            }

            plotPointId?.let {
                params["plot_point_id"] = plotPointId
            }
            LogsManager.debug("ComicSpeedReadModel-ComicSpeedReadManager", "getDetail---->2 comicId=$comicId")
            val uri = ApiClient.getRequestUrlWithParams("Chapter/preview", params)

            try {
                val response = ApiClient.executeGet(uri, ComicSpeedReadResponse::class.java)
                // Because && binds tighter than ||, a non-null response is emitted when it is
                // successful or when its errorCode is 403. Subscribers therefore need to check the
                // code themselves. Everything else, including any exception, becomes
                // Exception("response error").
                if (response != null && response.isSuccess || (response != null && response.errorCode == 403)) {
                    subscriber.onNext(response)
                } else {
                    subscriber.onError(Exception("response error"))
                }
            } catch (e: Exception) {
                subscriber.onError(Exception("response error"))
            } finally {
                subscriber.onCompleted()
            }
        })
    }

}
