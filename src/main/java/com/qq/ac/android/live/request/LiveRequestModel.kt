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
import com.qq.ac.android.network.RetrofitExecutor

/**
 * Each call creates its own LiveRequestService from LiveManager.getRetrofit() rather than keeping
 * one in a field. Every request therefore uses whatever Retrofit instance LiveManager returns at
 * that moment. Results and errors reach the caller only through the given Callback.
 */
class LiveRequestModel {

    fun getAnchorRoomList(callback: Callback<GetAnchorListResponse>) {
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        RetrofitExecutor.execute({ mService.getAnchorRoomList() }, callback)
    }

    fun getLordeRioSeatInfo(roomId:Long,callback: Callback<GetLordeRioSeatResponse>){
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        RetrofitExecutor.execute({mService.getLordeRioSeatInfo(roomId)}, callback)
    }
    /**
     * Unlike the other room calls, roomId is a String here and is forwarded as is.
     */
    fun getFansRank(roomId:String,callback: Callback<GetFansRankResponse>){
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        RetrofitExecutor.execute({mService.getFansRank(roomId)}, callback)
    }

    fun getLiveConfig(refer: String, modId: String,
                      contextId: String, callback: Callback<GetLivePayConfResponse>) {
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        RetrofitExecutor.execute(
            { mService.getLiveConfig(refer, modId, contextId) },
            callback
        )
    }

    fun getLiveGiftConf(callback: Callback<GetLiveGiftConfResponse>) {
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        RetrofitExecutor.execute({ mService.getLiveGiftConf() }, callback)
    }

    fun getNobleInfo(callback: Callback<GetNobleInfoResponse>) {
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        RetrofitExecutor.execute({ mService.getNobleInfo() }, callback)
    }

    fun getRoomInfo(roomId: Long, callback: Callback<GetRoomInfoResponse>) {
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        RetrofitExecutor.execute({ mService.getRoomInfo(roomId) }, callback)
    }

    fun getTopFansList(roomId: Long, callback: Callback<GetTopFansResponse>) {
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        RetrofitExecutor.execute({ mService.getTopFansList(roomId) }, callback)
    }

    fun getUserInfo(uin: String, roomId: Long, callback: Callback<GetUserInfoResponse>) {
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        RetrofitExecutor.execute({
            // The uin goes through LiveManager.toHostQQ before it is sent, unlike getFansRank and
            // reportViewDuration, which send their string ids unchanged.
            mService.getUserInfo(LiveManager.toHostQQ(uin), roomId)
        }, callback)
    }

    fun getVitalityStoneReward(
        roomId: Long,
        liveUin: Long,
        callback: Callback<GetVitalityStoneRewardResponse>
    ) {
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        RetrofitExecutor.execute({
            mService.getVitalityStoneReward(roomId, liveUin)
        }, callback)
    }


    /**
     * Fire-and-forget: the executor gets a null callback, so the caller never learns whether the
     * report succeeded or failed. durationInSec is sent as given, with no check against endTime
     * minus startTime.
     */
    fun reportViewDuration(anchorUin: String, durationInSec: Int, startTime: Long, endTime: Long) {
        val mService = LiveManager.getRetrofit().create(LiveRequestService::class.java)
        RetrofitExecutor.execute({
            mService.reportViewDuration(anchorUin, durationInSec, startTime, endTime)
        }, null)
    }


}
