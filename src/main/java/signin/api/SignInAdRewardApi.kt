/*
 * Declares one Retrofit suspend form POST that claims today's ad reward for a task. It sends
 * random, timestamp and signature as form fields alongside the task id.
 */
package signin.api

import com.qq.ac.android.network.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SignInAdRewardApi {
    @FormUrlEncoded
    @POST("SignIn/receiveTodayAdReward")
    suspend fun receiveTodayAdReward(
        @Field("task_id") taskId: String,
        @Field("random") random: String,
        @Field("timestamp") timestamp: String,
        @Field("signature") signature: String
    ): Response<Void>
}
