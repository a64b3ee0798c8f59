/*
 * Wraps the comic payment requests in RxJava Observables: chapter, volume, whole-comic and
 * read-ticket purchases, gift ticket claims and pay info. Each Observable builds its parameters
 * and runs one ApiClient call only when subscribed. The class keeps no state, so calls are
 * independent and can be made in any order. Every call except buyChapterByAd emits the response
 * without checking its success flag, which leaves that check to the caller. buyChapterByAd instead
 * adds a random number, a timestamp and a signature, and emits only successful responses.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient
import app.log.LogsManager
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.BuyChapterResponse
import com.qq.ac.android.bean.httpresponse.DqPayInfoResponse
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.ClipboardReportUtils
import com.qq.ac.android.utils.CryptUtils
import rx.Observable
import java.io.IOException
import java.util.HashMap
import java.util.Random

/**
 * 付费相关接口
 */
class ComicPayModel {

    /**
     * Posts to Pay/buyChapterByWaitTime. A null response becomes onError("null empty"), and any
     * exception is forwarded unchanged.
     */
    fun buyChapterByWaitTime(comicId: String, chapterId: String): Observable<BuyChapterResponse> {
        return Observable.create(Observable.OnSubscribe<BuyChapterResponse> { subscriber ->
            val params = HashMap<String, String>()
            params["comic_id"] = comicId
            params["chapter_id"] = chapterId

            val uri = ApiClient.getRequestUrl("Pay/buyChapterByWaitTime")

            try {
                val buyChapterResponse = ApiClient.executePost(uri, params, BuyChapterResponse::class.java)

                if (buyChapterResponse != null) {
                    subscriber.onNext(buyChapterResponse)
                } else {
                    subscriber.onError(Exception("null empty"))
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        })
    }

    fun buyChapter(comicId: String, chapterId: String, ticketType: String, autoBuy: Boolean): Observable<BuyChapterResponse> {
        return Observable.create(Observable.OnSubscribe<BuyChapterResponse> { subscriber ->
            val params = HashMap<String, String>()
            params["comic_id"] = comicId
            params["chapter_id"] = chapterId
            params["ticket_type"] = ticketType
            // Sent as "2" when autoBuy is true and "1" when false.
            params["auto_buy_flag"] = if (autoBuy) "2" else "1"

            val uri = ApiClient.getRequestUrl("Pay/buyChapter")

            try {
                val buyChapterResponse = ApiClient.executePost(uri, params, BuyChapterResponse::class.java)

                if (buyChapterResponse != null) {
                    subscriber.onNext(buyChapterResponse)
                } else {
                    subscriber.onError(Exception("null empty"))
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        })
    }

    //Pay/buyChapterByAd
    fun buyChapterByAd(comicId: String?, chapterId: String?): Observable<BuyChapterResponse> {
        return Observable.create(Observable.OnSubscribe<BuyChapterResponse> { subscriber ->
            val params = HashMap<String, String>()
            params["comic_id"] = comicId ?: ""
            params["chapter_id"] = chapterId ?: ""
            // randomInt(1000, 10000) yields a value from 1000 to 10000. The same string goes into
            // both params and the signed input, so it is computed once and reused.
            val random = randomInt(1000, 10000).toString()
            params["random"] = random
            // Milliseconds are truncated to whole seconds; for example, 5,432,109 ms gives "5432".
            val timestamp = (ClipboardReportUtils.getServerTimeMillis() / 1000).toString()
            params["timestamp"] = timestamp
            // The signed input concatenates, in this order, the open key, comicId, chapterId,
            // random and timestamp. It uses the raw arguments, not the empty-string defaults
            // placed in params.
            val sign = CryptUtils.xKo7RJ1C12wfeqkl(LoginManager.getOpenKey() + comicId + chapterId + random + timestamp)
            params["signature"] = sign

            val uri = ApiClient.getRequestUrl("Pay/buyChapterByAd")

            try {
                val buyChapterResponse = ApiClient.executePost(uri, params, BuyChapterResponse::class.java)

                // Unlike the other purchases here, success is checked. A failed or null response
                // is logged with its msg and errorCode before onError.
                if (buyChapterResponse != null && buyChapterResponse.isSuccess) {
                    subscriber.onNext(buyChapterResponse)
                } else {
                    LogsManager.error("buyComicAdChapter", "msg=${buyChapterResponse?.msg} code=${buyChapterResponse?.errorCode}")
                    subscriber.onError(IOException("null empty"))
                }
            } catch (e: IOException) {
                subscriber.onError(e)
            }

            subscriber.onCompleted()
        })
    }

    /**
     * 购买漫画
     */
    fun buyComic(comicId: String?): Observable<BaseResponse?> {
        // A null comicId is sent as an empty string. Every failure, including any exception, is
        // reported as IOException("null empty"), so the cause is not passed on.
        return Observable.create(Observable.OnSubscribe<BaseResponse?> { subscriber ->
            val params = HashMap<String, String>()
            params["comic_id"] = comicId ?: ""
            val uri = ApiClient.getRequestUrl("Pay/buyComic")

            try {
                val response = ApiClient.executePost(uri, params, BaseResponse::class.java)
                if (response != null) {
                    subscriber.onNext(response)
                } else {
                    subscriber.onError(IOException("null empty"))
                }
            } catch (e: Exception) {
                subscriber.onError(IOException("null empty"))
            } finally {
                subscriber.onCompleted()
            }
        })
    }

    /**
     * 购买阅读券
     * @param discountCardId 折扣卡id
     */
    fun buyReadTicket(comicId: String, ticketType: String, ticketNum: Int, sourceId: String, buySource: String, discountCardId: String?, discountPlanType: String?): Observable<BaseResponse?> {
        // ticketNum is sent as its decimal text, so 3 becomes "3". Null discount values stay null
        // in the map rather than being replaced, unlike buyVolume. Only IOException is caught.
        return Observable.create { subscriber ->
            val params = HashMap<String, String?>()
            params["comic_id"] = comicId
            params["ticket_type"] = ticketType
            params["ticket_num"] = "$ticketNum"
            params["source_id"] = sourceId
            params["buy_source"] = buySource
            params["discount_card_id"] = discountCardId
            params["discount_plan_type"] = discountPlanType

            val uri = ApiClient.getRequestUrl("Pay/buyReadTicket")
            try {
                val ticketReadResponse = ApiClient.executePost(uri, params, BaseResponse::class.java)
                if (ticketReadResponse != null) {
                    subscriber.onNext(ticketReadResponse)
                } else {
                    subscriber.onError(IOException("response error"))
                }
            } catch (e: IOException) {
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        }
    }

    fun buyVolume(comicId: String, volumeId:String, sourceId: String, buySource: String, discountCardId: String?, discountPlanType: String?): Observable<BaseResponse?>{
        return Observable.create(Observable.OnSubscribe<BaseResponse?> { subscriber ->
            val params = HashMap<String, String>()
            params["comic_id"] = comicId
            params["volume_id"] = volumeId
            params["source_id"] = sourceId
            params["buy_source"] = buySource
            // A missing card id defaults to "0" and a missing plan type to "", so both keys are
            // always present in the request.
            params["discount_card_id"] = discountCardId ?: "0"
            params["discount_plan_type"] = discountPlanType ?: ""

            val uri = ApiClient.getRequestUrl("Pay/buyVolume")
            try {
                val buyVolumeResponse = ApiClient.executePost(uri, params, BaseResponse::class.java)
                if (buyVolumeResponse != null) {
                    subscriber.onNext(buyVolumeResponse)
                } else {
                    subscriber.onError(IOException("response error"))
                }
            } catch (e: IOException) {
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        })
    }

    /**
     * nextInt(max) gives 0..max-1, which is folded by % (max - min + 1) and then shifted by min.
     * With min 1000 and max 10000, nextInt covers 0..9999 and % 9001 maps that to 0..9000. Adding
     * 1000 gives 1000..10000 inclusive; for example, 9999 becomes 998 + 1000 = 1998. max must be
     * positive, or nextInt throws IllegalArgumentException.
     */
    private fun randomInt(min: Int, max: Int): Int {
        return Random().nextInt(max) % (max - min + 1) + min
    }

    /**
     * 领取阅读券
     */
    fun receiveGiftTickets(comicId: String?, type: Int): Observable<BaseResponse?> {
        // type is sent as its decimal text. As in buyComic, any failure is collapsed into
        // IOException("null empty").
        return Observable.create(Observable.OnSubscribe<BaseResponse?> { subscriber ->
            val params = HashMap<String, String?>()
            params["comic_id"] = comicId ?: ""
            params["type"] = "$type"
            val uri = ApiClient.getRequestUrl("Pay/receiveGiftTickets")

            try {
                val response = ApiClient.executePost(uri, params, BaseResponse::class.java)
                if (response != null) {
                    subscriber.onNext(response)
                } else {
                    subscriber.onError(IOException("null empty"))
                }
            } catch (e: Exception) {
                subscriber.onError(IOException("null empty"))
            } finally {
                subscriber.onCompleted()
            }
        })
    }

    /** The comic's point-coupon pay types (Pay/getDqPayInfo, the request DqPayActivity sends). */
    fun getDqPayInfo(comicId: String?): Observable<DqPayInfoResponse> {
        return Observable.create(Observable.OnSubscribe<DqPayInfoResponse> { subscriber ->
            val params = HashMap<String, String?>()
            params["comic_id"] = comicId ?: ""
            try {
                // Unlike the executePost calls above, params are passed into getRequestUrl
                // together with the path, and requestObject parses the result. Any exception is
                // forwarded unchanged.
                val response = ApiClient.requestObject(ApiClient.getRequestUrl("Pay/getDqPayInfo", params), DqPayInfoResponse::class.java)
                if (response != null) {
                    subscriber.onNext(response)
                } else {
                    subscriber.onError(IOException("null empty"))
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        })
    }
}
