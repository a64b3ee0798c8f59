/*
 * Declares the Retrofit endpoints for comic rewards as suspend functions, each returning its
 * payload wrapped in TeltaNixResponse.
 */
package com.qq.ac.android.comicreward.request

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface ComicRewardApi {
    @GET("ComicReward/getStarRecommendRedPacketEntry")
    suspend fun getStarRecommendRedPacketEntry(): TeltaNixResponse<RedPacketEntryBean>

    @GET("ComicReward/preVote/comic_id/{comic_id}")
    suspend fun getPreVoteInfo(@Path("comic_id") comicId: String?): TeltaNixResponse<ComicRewardBean>

    @GET("ComicReward/vote/comic_id/{comic_id}/reward_id/{reward_id}/source/{source}/reward_times/{reward_times}/tag_id/{tag_id}")
    suspend fun voteComicReward(
        @Path("comic_id") comicId: String,
        @Path("reward_id") rewardId: String,
        @Path("tag_id") tagId: String,
        @Path("source") source: String,
        @Path("reward_times") rewardTimes: Int,
    ): TeltaNixResponse<VoteComicRewardInfo>
}
