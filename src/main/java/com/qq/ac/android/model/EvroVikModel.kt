/*
 * Builds cold Observables for three pay-check GET requests on a chapter or a whole comic, each
 * answered with an EvroVikResponse. The public methods hand private workers to Observable.create,
 * so each request runs when subscribed and runs again for every new subscriber. Each worker puts
 * its arguments into a query map and resolves the URL with HttpClient.getUrlWithParams. It then
 * emits the response, or an error for a null response or any thrown Exception.
 */
package com.qq.ac.android.model

import com.qq.ac.android.bean.httpresponse.EvroVikResponse
import app.dialog2.ApiClient as HttpClient
import rx.Subscriber as ActionSubscriber
import rx.Observable
import java.io.IOException

class EvroVikModel {
    /**
     * With the defaults, discountCardId is left out of the request and use_discount_card is sent
     * as "1".
     */
    fun payIntercept(comicId: String,
                     chapterId: String,
                     type: Int,
                     discountCardId: String? = null,
                     useDiscountCard: Boolean = false): Observable<EvroVikResponse> {
        return Observable.create({
            postPayIntercept(comicId, chapterId, type, discountCardId, useDiscountCard, it)
        })
    }

    private fun postPayIntercept(comicId: String, chapterId: String,
                                 type: Int,
                                 discountCardId: String?,
                                 useDiscountCard: Boolean,
                                 subscriber: ActionSubscriber<in EvroVikResponse>) {
        var param = HashMap<String, String>()
        param.put("comic_id", comicId)
        param.put("chapter_id", chapterId)
        param.put("type", type.toString())
        // The key is present only when a card id is given; no placeholder is sent for null.
        if (discountCardId != null) {
            param.put("discount_card_id", discountCardId)
        }
        // The flag is coded as "2" for true and "1" for false. For example, payIntercept("c",
        // "ch", 3, "d", true) sends comic_id=c, chapter_id=ch, type=3, discount_card_id=d,
        // use_discount_card=2.
        param.put("use_discount_card", if (useDiscountCard) "2" else "1")
        var url = HttpClient.getUrlWithParams("Pay/payIntercept", param)
        try {
            var response = HttpClient.executeGet(url, EvroVikResponse::class.java)
            if (response != null) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(java.lang.Exception("null empty"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        } finally {
            subscriber.onCompleted()
        }
    }

    fun readChapterIntercept(comicId: String, chapterId: String): Observable<EvroVikResponse> {
        return Observable.create({
            fetchReadChapterIntercept(comicId, chapterId, it)
        })
    }

    private fun fetchReadChapterIntercept(comicId: String, chapterId: String, subscriber: ActionSubscriber<in EvroVikResponse>) {
        var param = HashMap<String, String>()
        param.put("comic_id", comicId)
        param.put("chapter_id", chapterId)
        var url = HttpClient.getUrlWithParams("Pay/readChapterIntercept", param)
        try {
            var response = HttpClient.executeGet(url, EvroVikResponse::class.java)
            if (response != null) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(java.lang.Exception("null empty"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        } finally {
            subscriber.onCompleted()
        }
    }

    fun getFullBuyIntercept(comicId: String?): Observable<EvroVikResponse> {
        return Observable.create({
            fetchFullBuyIntercept(comicId, it)
        })
    }

    private fun fetchFullBuyIntercept(comicId: String?,
                                      subscriber: ActionSubscriber<in EvroVikResponse>) {
        var param = HashMap<String, String>()
        // A null comicId is sent as an empty comic_id rather than being dropped.
        param.put("comic_id", comicId ?: "")
        var url = HttpClient.getUrlWithParams("Pay/fullBuyIntercept", param)
        try {
            var response = HttpClient.executeGet(url, EvroVikResponse::class.java)
            if (response != null) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("null empty"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }

}
