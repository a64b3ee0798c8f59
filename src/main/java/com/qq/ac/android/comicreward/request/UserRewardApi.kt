/*
 * Declares Retrofit suspend endpoints for loading pre-buy reward data and buying a reward, each
 * wrapped in TeltaNixResponse.
 */
package com.qq.ac.android.comicreward.request

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse

import retrofit2.http.GET
import retrofit2.http.Path

interface UserRewardApi {
    //用户信息
    @GET("UserReward/preBuy")
    suspend fun preBuy(): TeltaNixResponse<UserRewardBean>

    /**
     * Arguments fill path segments: reward 7, source home, 3 times gives
     * UserReward/buy/reward_id/7/source/home/reward_times/3.
     */
    @GET("UserReward/buy/reward_id/{reward_id}/source/{source}/reward_times/{reward_times}")
    suspend fun buy(
        @Path("reward_id") rewardId: String,
        @Path("source") source: String,
        @Path("reward_times") rewardTimes: Int,
    ): TeltaNixResponse<VoteComicRewardInfo>
}
