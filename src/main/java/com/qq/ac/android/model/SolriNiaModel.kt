/*
 * Wraps two grade requests for a comic as cold RxJava Observables, one for the grade right and one
 * for the card. Both defer their blocking call to subscription through Observable.create. They
 * emit only responses whose isSuccess() is true and turn null or unsuccessful replies into
 * IOException("response error").
 */
package com.qq.ac.android.model

import com.qq.ac.android.bean.httpresponse.SolriNiaCardResponse
import com.qq.ac.android.bean.httpresponse.SolriNiaRightResponse
import app.dialog2.ApiClient as HttpClient
import rx.Subscriber as ActionSubscriber
import rx.Observable
import java.io.IOException

class SolriNiaModel {

    fun getGradeRight(comicId: String): Observable<SolriNiaRightResponse> {
        return Observable.create({
            fetchGradeRight(comicId, it)
        })
    }

    private fun fetchGradeRight(comicId: String, subscriber: ActionSubscriber<in SolriNiaRightResponse>) {
        var param = HashMap<String, String>()
        param.put("comic_id", comicId)
        // The right is requested by POST with comic_id in the body, while fetchGradeCard sends a
        // GET with comic_id in the query string.
        var url = HttpClient.getUrl("Grade/getGradeRight")
        try {
            var response = HttpClient.executePost(url, param, SolriNiaRightResponse::class.java)
            if (response != null && response.isSuccess()) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("response error"))
            }
        } catch (e: IOException) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }

    fun getGradeCard(comicID: String): Observable<SolriNiaCardResponse> {
        return Observable.create({
            fetchGradeCard(comicID, it)
        })
    }

    private fun fetchGradeCard(comicId: String, subscriber: ActionSubscriber<in SolriNiaCardResponse>) {
        var param = HashMap<String, String>()
        param.put("comic_id", comicId)
        // The card is requested by GET, with comic_id placed in the query string by
        // getUrlWithParams.
        var url = HttpClient.getUrlWithParams("Grade/getSolriNiaCard", param)
        try {
            var response = HttpClient.executeGet(url, SolriNiaCardResponse::class.java)
            if (response != null && response.isSuccess()) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("response error"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }
}
