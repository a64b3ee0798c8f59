/*
 * Wraps the vote request in an rx.Observable. createVoteObservable defers to requestVote, which
 * sends the vote synchronously on the subscribing thread and passes the parsed
 * VoteMonthTicketResponse, or an error, to the subscriber.
 */
package app.vote

import app.dialog2.ApiClient
import rx.Subscriber
import com.qq.ac.android.bean.httpresponse.VoteMonthTicketResponse
import java.io.IOException
import rx.Observable

class MonthTicketVoteRepository {

    private fun requestVote(
        comicId: String,
        count: Int,
        source: String?,
        mSubscriber: Subscriber<in VoteMonthTicketResponse>
    ) {
        val params = HashMap<String, String>()
        params["comic_id"] = comicId
        params["mt_count"] = count.toString()
        // The source parameter is always sent; a null source is sent as an empty string.
        if (source == null) {
            params["source"] = ""
        } else {
            params["source"] = source
        }
        val resultBody = ApiClient.request("MonthTicket/vote", params)
        try {
            val response = ApiClient.parse(resultBody, VoteMonthTicketResponse::class.java)
            // A response that parses to null is reported as an IOException, and exceptions thrown
            // while parsing go to onError.
            if (response != null) {
                mSubscriber.onNext(response)
            } else {
                mSubscriber.onError(IOException("response error"))
            }
        } catch (e: Exception) {
            mSubscriber.onError(e)
        }
        mSubscriber.onCompleted()

    }

    /**
     * 投月票
     */
    fun createVoteObservable(
        comicId: String,
        count: Int,
        source: String?
    ): Observable<VoteMonthTicketResponse> {
        // Nothing is sent until subscription, and each new subscriber sends its own vote request.
        return Observable.create { subscriber -> requestVote(comicId, count, source, subscriber) }
    }
}
