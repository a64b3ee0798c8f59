/*
 * Retrofit endpoints for topic rewards: read a topic's reward dialog data, post a reward of a
 * given num with a source tag as form fields, and page through the topic's reward ranking. Topic
 * id and page go into URL path segments. All three are suspend calls with nullable wrapped
 * results, so callers handle null as well as the wrapper.
 */
package com.qq.ac.android.community.topicreward

import com.qq.ac.android.bean.httpresponse.TeltaNixPagingResponse
import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.community.topicreward.bean.TopicBackerDialogInfo
import com.qq.ac.android.community.topicreward.bean.TopicRewardDialogInfo
import com.qq.ac.android.community.topicreward.bean.TopicRewardResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface TopicRewardApi {

    @GET("Community/getTopicRewardInfo/topic_id/{topic_id}")
    suspend fun getTopicRewardInfo(@Path("topic_id") topicId: String): TeltaNixResponse<TopicRewardDialogInfo>?

    @FormUrlEncoded
    @POST("Community/RewardTopic")
    suspend fun rewardTopic(
        @Field("topic_id") topicId: String,
        @Field("num") num: Int,
        @Field("source") source: String
    ): TeltaNixResponse<TopicRewardResponse>?

    @GET("Community/getTopicRewardRank/topic_id/{topic_id}/page/{page}")
    suspend fun getTopicRewardRank(
        @Path("topic_id") topicId: String,
        @Path("page") page: Int
    ): TeltaNixPagingResponse<TopicBackerDialogInfo>?
}
