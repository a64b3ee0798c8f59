package app.vote

import app.dialog2.ApiClient
import com.qq.ac.android.bean.httpresponse.GetMonthTicketInfoResponse
import com.qq.ac.android.bean.httpresponse.MonthTicketBuyResponse
import rx.Observable
import rx.Subscriber
import java.io.IOException

/**
 * The month-ticket buy requests, in the shape of MonthTicketVoteRepository: each observable is
 * cold and sends its request on the thread that subscribes.
 */
class MonthTicketApiClient {

    /** The user's ticket counts and the buy tiers. */
    val ticketInfo: Observable<GetMonthTicketInfoResponse>
        get() = Observable.create { subscriber ->
            request("MonthTicket/getTicketInfo", HashMap(), GetMonthTicketInfoResponse::class.java, subscriber)
        }

    /** Buys [mtCount] month tickets; a null source is sent as an empty value. */
    fun buyMonthTicket(mtCount: Int, source: String?): Observable<MonthTicketBuyResponse> {
        return Observable.create { subscriber ->
            val params = HashMap<String, String>()
            params["mt_count"] = mtCount.toString()
            params["source"] = source ?: ""
            request("MonthTicket/buyMonthTicket", params, MonthTicketBuyResponse::class.java, subscriber)
        }
    }

    private fun <T> request(uri: String, params: HashMap<String, String>, cls: Class<T>, subscriber: Subscriber<in T>) {
        val resultBody = ApiClient.request(uri, params)
        try {
            val response = ApiClient.parse(resultBody, cls)
            if (response != null) {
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
