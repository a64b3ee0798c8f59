package challenge

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.challenge.request.ChallengeCenterBean
import com.qq.ac.android.challenge.request.ChallengeItemBean
import com.qq.ac.android.challenge.request.ChallengeRewardBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Every call is a suspend function returning a nullable TeltaNixResponse. The POST calls send
 * their arguments as form-encoded fields, and watchAdOver sends state 2 unless the caller passes
 * another value.
 */
interface ChallengeApi {

    /**
     * 开始任务
     */
    @POST("TaskCenter/startTask")
    @FormUrlEncoded
    suspend fun startTask(
        @Field("task_id") taskId: String,
        @Field("stage_level") stageLevel: String
    ): TeltaNixResponse<ChallengeItemBean>?

    /**
     * @param taskId 任务id
     */
    @POST("TaskCenter/receiveTaskReward")
    @FormUrlEncoded
    suspend fun receiveTaskReward(
        @Field("task_id") taskId: String
    ): TeltaNixResponse<ChallengeRewardBean>?

    /**
     * 展示广告视频完毕后，通知后端广告已请求完毕
     */
    @POST("Welfare/adCallback")
    @FormUrlEncoded
    suspend fun watchAdOver(
        @Field("task_id") taskId: String,
        @Field("state") state: Int = 2
    ): TeltaNixResponse<Void>?

    /**
     * 挑战中心页面信息
     */
    @GET("TaskCenter/homepage")
    suspend fun getHomepage(): TeltaNixResponse<ChallengeCenterBean>?
}
