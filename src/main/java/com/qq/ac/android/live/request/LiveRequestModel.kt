/*
 * Wraps each live-room endpoint of LiveRequestService in a callback-style method. Every public
 * method builds a service proxy from LiveManager's Retrofit instance and passes a lambda, which
 * calls one endpoint with a coroutine continuation, to the private execute. execute turns that
 * lambda into a suspending block for RetrofitExecutor and adapts the caller's Callback into a
 * ResponseCallback, routing onSuccess to onSuccess and onFailed to onError. reportViewDuration
 * passes no callback, so its result reaches no listener.
 */
package com.qq.ac.android.live.request

import com.qq.ac.android.live.LiveManager
import com.qq.ac.android.live.request.bean.GetAnchorListResponse
import com.qq.ac.android.live.request.bean.GetLordeRioSeatResponse
import com.qq.ac.android.live.request.bean.GetFansRankResponse
import com.qq.ac.android.live.request.bean.GetLiveGiftConfResponse
import com.qq.ac.android.live.request.bean.GetLivePayConfResponse
import com.qq.ac.android.live.request.bean.GetNobleInfoResponse
import com.qq.ac.android.live.request.bean.GetRoomInfoResponse
import com.qq.ac.android.live.request.bean.GetTopFansResponse
import com.qq.ac.android.live.request.bean.GetUserInfoResponse
import com.qq.ac.android.live.request.bean.GetVitalityStoneRewardResponse
import com.qq.ac.android.network.Callback
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class LiveRequestModel {

    fun getAnchorRoomList(callback: Callback<GetAnchorListResponse>) {
        // A new proxy is created on each call rather than kept in a field, so the model holds no
        // state between requests.
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        // Here "it" is the Continuation that execute supplies, passed as the endpoint's last
        // argument.
        execute({ mService.getAnchorList(it) }, callback)
    }

    fun getLordeRioSeatInfo(roomId:Long,callback: Callback<GetLordeRioSeatResponse>){
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        execute({ mService.getFansClubSeatInfo(roomId, it) }, callback)
    }
    fun getFansRank(roomId:String,callback: Callback<GetFansRankResponse>){
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        execute({ mService.getFansRank(roomId, it) }, callback)
    }

    fun getLiveConfig(refer: String, modId: String,
                      contextId: String, callback: Callback<GetLivePayConfResponse>) {
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        execute(
            { mService.getPayConf(refer, modId, contextId, it) },
            callback
        )
    }

    fun getLiveGiftConf(callback: Callback<GetLiveGiftConfResponse>) {
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        execute({ mService.getGiftConf(it) }, callback)
    }

    fun getNobleInfo(callback: Callback<GetNobleInfoResponse>) {
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        execute({ mService.getNobelInfo(it) }, callback)
    }

    fun getRoomInfo(roomId: Long, callback: Callback<GetRoomInfoResponse>) {
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        execute({ mService.getRoomInfo(roomId, it) }, callback)
    }

    fun getTopFansList(roomId: Long, callback: Callback<GetTopFansResponse>) {
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        execute({ mService.getTopFans(roomId, it) }, callback)
    }

    fun getUserInfo(uin: String, roomId: Long, callback: Callback<GetUserInfoResponse>) {
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        execute({
            // The uin is converted by LiveManager.toHostQQ before it is sent, while roomId goes
            // unchanged.
            mService.getUserInfo(LiveManager.toHostQQ(uin), roomId, it)
        }, callback)
    }

    fun getVitalityStoneReward(
        roomId: Long,
        liveUin: Long,
        callback: Callback<GetVitalityStoneRewardResponse>
    ) {
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        execute({
            mService.sendVitalityStone(roomId, liveUin, it)
        }, callback)
    }


    fun reportViewDuration(anchorUin: String, durationInSec: Int, startTime: Long, endTime: Long) {
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        // T is named explicitly as Void because there is no callback from which to infer it.
        execute<Void>({
            mService.viewTimeReport(anchorUin, durationInSec, startTime, endTime, it)
        }, null)
    }

    /**
     * Runs one of the service's suspending calls (declared with their Continuation) on
     * RetrofitExecutor and hands its answer to the caller's Callback.
     */
    private fun <T> execute(request: (Continuation<in Response<T>>) -> Any?, callback: Callback<T>?) {
        // suspendCoroutineUninterceptedOrReturn hands the block's continuation to request. If the
        // service call returns COROUTINE_SUSPENDED, the block suspends until that continuation is
        // resumed. Otherwise the returned value is taken as the Response at once.
        RetrofitExecutor.execute({ suspendCoroutineUninterceptedOrReturn<Response<T>> { request(it) } },
            callback?.let {
                object : ResponseCallback<T> {
                    override fun onSuccess(response: Response<T>) = it.onSuccess(response)

                    /**
                     * Either the response or the error may be null, and both are forwarded as they
                     * are to onError.
                     */
                    override fun onFailed(response: Response<T>?, error: Throwable?) = it.onError(response, error)
                }
            })
    }
}
