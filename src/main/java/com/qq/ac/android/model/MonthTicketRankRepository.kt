/*
 * Fetches one page of the comic month-ticket rank list as an Observable. The request runs on
 * subscription and the raw JSON string is parsed with the shared Gson. A successful result goes to
 * onNext and anything else goes to onError, with onCompleted run from finally.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient
import rx.Subscriber
import com.qq.ac.android.bean.httpresponse.LastWeekComicMtRankResponse
import com.qq.ac.android.utils.JsonUtils
import java.io.IOException
import rx.Observable

class MonthTicketRankRepository {

    fun getMonthTicketRank(page: Int, size: Int?, tabKey: String?): Observable<LastWeekComicMtRankResponse> {
        return Observable.create { subscriber ->
            fetchMonthTicketRank(page, size, tabKey, subscriber)
        }
    }

    private fun fetchMonthTicketRank(
        page: Int,
        size: Int?,
        tabKey: String?,
        subscriber: Subscriber<in LastWeekComicMtRankResponse>
    ) {
        val params = hashMapOf<String, String>().apply {
            put("page", page.toString())
            // size and tab_key are sent only when non-null, while page is always sent.
            size?.let { put("size", it.toString()) }
            tabKey?.let { put("tab_key", it) }
        }

        val url = ApiClient.getUrlWithParams("MonthTicket/comicRankList", params)
        try {
            val jsonString = ApiClient.requestString(url)
            // Gson returns null for a null or empty string. That result falls to the
            // IOException("fail") branch, as does a parsed body whose isSuccess is false.
            val response = JsonUtils.getGson().fromJson(jsonString, LastWeekComicMtRankResponse::class.java)
            if (response != null && response.isSuccess) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("fail"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        } finally {
            subscriber.onCompleted()
        }
    }
}
