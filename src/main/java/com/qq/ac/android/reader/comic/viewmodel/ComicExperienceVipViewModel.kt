/*
 * Claims an experience membership card for the comic reader and then confirms that it has been
 * credited. receiveCard sends the claim request on an IO thread and handles the reply on the main
 * thread. A successful claim starts a polling loop in which the main-thread handler waits one
 * second, then fetches the lite account again and checks its WelroTor state. Each outcome
 * (credited, request error or retries used up) is posted to resultLiveData as a
 * ClubExperienceEvent. retryCount is shared by the claim handler and the polling loop, and it is
 * reset only when a claim succeeds.
 */
package com.qq.ac.android.reader.comic.viewmodel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.MutableLiveData
import rx.Subscriber
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.jectpack.viewmodel.ShareViewModel
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.newusertask.WelroTorManager
import com.qq.ac.android.reader.comic.data.ClubExperienceEvent
import com.qq.ac.android.reader.comic.data.bean.PicDetail
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.user.usercenter.request.api.LiteAccount
import app.dialog2.ApiClient
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.log.LogsManager
import user.api.UserApi
import java.io.IOException
import rx.Observable

/**
 * com.qq.ac.android.reader.comic.viewmodel
 * 阅读器体验会员卡领取
 *
 */
class ComicExperienceVipViewModel : ShareViewModel() {

    /**
     * Counts the account checks scheduled since the last successful claim; it is compared against
     * MAX_RETRY_COUNT.
     */
    private var retryCount = 0
    /**
     * Set only through updateReceiveStatus and cleared by clearReceivedCard; the claim flow never
     * reads or writes it.
     */
    private var receivedCard: PicDetail.ClubExperienceCard? = null

    /**
     * Written with postValue, so observers get each event on the main thread whatever thread
     * produced it.
     */
    private val resultLiveData = MutableLiveData<ClubExperienceEvent>()

    /**
     * Bound to the main looper, so each delayed retry message runs its account check from the main
     * thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            dispatchReceive(this@ComicExperienceVipViewModel, msg.obj as PicDetail.ClubExperienceCard)
        }
    }

    fun clearReceivedCard() {
        receivedCard = null
    }

    fun getReceivedCard() = receivedCard

    fun getResultLiveData() = resultLiveData

    /**
     * Stores the card only when formData is non-null, attaching the bundle to it first; a null
     * card with a non-null bundle clears the stored card.
     */
    fun updateReceiveStatus(h: PicDetail.ClubExperienceCard?, formData: Bundle?) {
        if (formData != null) {
            h?.formData = formData
            receivedCard = h
            LogsManager.debug("ComicExperienceVipViewModel", "updateReceiveStatus -- ClubExperienceCard = $h")
        }
    }

    /**
     * Subscribes on io because dispatchSubscribe makes a blocking request, and observes on the
     * main thread before the result is dispatched.
     */
    fun receiveCard(info: PicDetail.ClubExperienceCard) {
        createReceiveObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                dispatchReceiveResponse(this@ComicExperienceVipViewModel, info, response)
            }, {
                dispatchReceiveError(info, this@ComicExperienceVipViewModel, it)
            })
    }

    //检测用户信息
    private fun getLiteAccount(card: PicDetail.ClubExperienceCard) {
        val service: UserApi = RetrofitManager.getInstance().create(UserApi::class.java)
        RetrofitExecutor.executeLegacy({
            service.getLiteAccount()
        }, LiteAccountCallback(card, this))
    }

    /**
     * With MAX_RETRY_COUNT 3, a claim schedules checks with counts 1, 2 and 3, each one second
     * apart; a fourth call posts the delayed-credit failure.
     */
    private fun scheduleRetry(card: PicDetail.ClubExperienceCard) {
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++
            val msg = Message.obtain()
            // what only carries the attempt number; handleMessage reads just obj.
            msg.what = retryCount
            msg.obj = card
            handler.sendMessageDelayed(msg, 1000L)
        } else {
            val event = ClubExperienceEvent(false, CONTENT_RETRY_FAIL, card)
            resultLiveData.postValue(event)
        }
    }

    private fun createReceiveObservable(): Observable<BaseResponse> {
        return Observable.create<BaseResponse> { subscriber ->
            dispatchSubscribe(subscriber)
        }
    }

    companion object {

        /**
         * 处理领取请求响应
         */
        private fun dispatchReceiveResponse(
            model: ComicExperienceVipViewModel,
            info: PicDetail.ClubExperienceCard, response: BaseResponse?
        ) {
            // Resets the counter before starting the polling loop, so earlier claims do not
            // shorten this one.
            if (response != null && response.isSuccess) {
                model.retryCount = 0
                model.scheduleRetry(info)
            } else {
                // Falls back to the generic network-error string when there is no response or it
                // has no message.
                val msg = response?.msg
                    ?: FrameworkApplication.getInstance().getString(StringResourceIds.net_error)
                val event = ClubExperienceEvent(false, msg, info)
                model.resultLiveData.postValue(event)
            }
        }

        /**
         * 处理领取请求响应错误
         */
        private fun dispatchReceiveError(
            info: PicDetail.ClubExperienceCard,
            model: ComicExperienceVipViewModel, throwable: Throwable?
        ) {
            val msg = FrameworkApplication.getInstance().getString(StringResourceIds.net_error)
            val event = ClubExperienceEvent(false, msg, info)
            model.resultLiveData.postValue(event)
        }

        /**
         * 处理重试消息，重新检测用户信息
         */
        private fun dispatchReceive(model: ComicExperienceVipViewModel, card: PicDetail.ClubExperienceCard) {
            model.getLiteAccount(card)
        }

        /**
         * 安排重试
         */
        private fun postRetry(model: ComicExperienceVipViewModel, card: PicDetail.ClubExperienceCard) {
            model.scheduleRetry(card)
        }

        /**
         * Emits the response only when it reports success; a failed response and any thrown
         * exception both reach the subscriber as onError.
         */
        private fun dispatchSubscribe(subscriber: Subscriber<in BaseResponse>) {
            val url = ApiClient.buildUrl("WelroTor/receiveExperienceCard")
            try {
                val response = ApiClient.request(url, BaseResponse::class.java)
                if (response != null && response.isSuccess) {
                    subscriber.onNext(response)
                } else {
                    subscriber.onError(IOException("response error"))
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            }

            // Runs after onNext or onError alike, because it sits outside both branches.
            subscriber.onCompleted()
        }

        /**
         * Upper bound on account checks per claim, each one second after the previous.
         */
        private const val MAX_RETRY_COUNT = 3

        private const val CONTENT_RECEIVE_SUC = "领取成功"
        private const val CONTENT_RETRY_FAIL = "体验会员权益到账有延迟，请稍后在个人中心查看"
    }

    private class LiteAccountCallback(
        private val card: PicDetail.ClubExperienceCard,
        private val model: ComicExperienceVipViewModel
    ) : ResponseCallback<LiteAccount> {

        override fun onSuccess(response: Response<LiteAccount>) {
            WelroTorManager.instance.setWelroTorData(response.data?.welroTorData)
            // The state is compared as the string "2"; any other value, or a missing account or
            // WelroTor data, schedules another check.
            if (response.data?.welroTorData?.state == 2.toString()) {
                val event = ClubExperienceEvent(true, CONTENT_RECEIVE_SUC, card)
                model.resultLiveData.postValue(event)
            } else {
                postRetry(model, card)
            }
        }

        /**
         * A failed account request counts as an attempt, just like an uncredited state.
         */
        override fun onFailed(response: Response<LiteAccount>?, throwable: Throwable?) {
            postRetry(model, card)
        }
    }
}
