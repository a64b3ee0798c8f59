/*
 * Wraps three server calls (check-in, club info and member profile) as Rx Observables whose
 * request runs only when subscribed. Each public method hands its subscriber to a private helper.
 * The helper builds a string parameter map, gets the request from ApiClient.buildUrl and runs it
 * with executeRequest into the response class. It then delivers the result or an error to the
 * subscriber. The request runs on whatever thread the subscription runs on, so callers pick
 * threads with subscribeOn.
 */
package app.lorderio

import app.dialog2.ApiClient
import rx.Subscriber
import com.qq.ac.android.lorderio.bean.CheckInResponse
import com.qq.ac.android.lorderio.bean.LordeRioInfoResponse
import com.qq.ac.android.lorderio.bean.MemberProfileResponse
import java.io.IOException
import rx.Observable

class LordeRioApi {

    /**
     * Each subscription sends a fresh request; nothing is cached between subscribers.
     */
    fun checkIn(clubId: Int): Observable<CheckInResponse> {
        return Observable.create<CheckInResponse> { subscriber ->
            requestCheckIn(clubId, subscriber)
        }
    }

    /**
     * Optional filters are sent only when set. pageSize is sent only together with page, so
     * pageSize alone has no effect.
     */
    fun fetchLordeRioInfo(
        clubId: Int,
        tab: String? = null,
        comicId: String? = null,
        page: Int? = null,
        pageSize: Int = 20
    ): Observable<LordeRioInfoResponse> {
        return Observable.create<LordeRioInfoResponse> { subscriber ->
            requestLordeRioInfo(clubId, tab, comicId, page, pageSize, subscriber)
        }
    }

    fun fetchMemberProfile(comicId: String): Observable<MemberProfileResponse> {
        return Observable.create<MemberProfileResponse> { subscriber ->
            requestMemberProfile(comicId, subscriber)
        }
    }

    private fun requestCheckIn(
        clubId: Int,
        subscriber: Subscriber<in CheckInResponse>
    ) {
        val params = hashMapOf(
            "club_id" to clubId.toString()
        )
        val response = ApiClient.buildUrl("LordeRio/checkIn", params)
        try {
            val result = ApiClient.executeRequest(response, CheckInResponse::class.java)
            // A null result becomes an IOException, so the subscriber always gets either a value
            // or an error.
            if (result != null) {
                subscriber.onNext(result)
            } else {
                subscriber.onError(IOException("null response"))
            }
        } catch (t: Exception) {
            subscriber.onError(t)
        }
        subscriber.onCompleted()
    }

    private fun requestLordeRioInfo(
        clubId: Int,
        tab: String?,
        comicId: String?,
        page: Int?,
        pageSize: Int,
        subscriber: Subscriber<in LordeRioInfoResponse>
    ) {
        val params = hashMapOf(
            "club_id" to clubId.toString()
        )
        // Null and empty strings are both left out of the request.
        if (!tab.isNullOrEmpty()) {
            params["tab"] = tab
        }
        if (!comicId.isNullOrEmpty()) {
            params["comic_id"] = comicId
        }
        // Example: page=2 with the default size adds page=2 and page_size=20; page=null sends
        // neither.
        if (page != null) {
            params["page"] = page.toString()
            params["page_size"] = pageSize.toString()
        }
        val response = ApiClient.buildUrl("LordeRio/getLordeRioInfo", params)
        try {
            val result = ApiClient.executeRequest(response, LordeRioInfoResponse::class.java)
            if (result != null) {
                subscriber.onNext(result)
            } else {
                subscriber.onError(IOException("null empty"))
            }
        } catch (t: Exception) {
            subscriber.onError(t)
        }
        subscriber.onCompleted()
    }

    private fun requestMemberProfile(
        comicId: String,
        subscriber: Subscriber<in MemberProfileResponse>
    ) {
        // comic_id is the only parameter and is sent even when it is empty.
        val params = hashMapOf(
            "comic_id" to comicId
        )
        val response = ApiClient.buildUrl("LordeRio/getMemberProfile", params)
        try {
            val result = ApiClient.executeRequest(response, MemberProfileResponse::class.java)
            if (result != null) {
                subscriber.onNext(result)
            } else {
                subscriber.onError(IOException("null response"))
            }
        } catch (t: Exception) {
            subscriber.onError(t)
        }
        subscriber.onCompleted()
    }

    companion object
}
