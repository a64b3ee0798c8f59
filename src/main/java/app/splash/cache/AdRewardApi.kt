/*
 * Retrofit service with one suspending GET call that claims an ad reward.
 */
package app.splash.cache

import com.qq.ac.android.network.Response
import retrofit2.http.GET

interface AdRewardApi {
    @GET("Gift/receiveAdReward")
    suspend fun receiveAdReward(): Response<Any>?
}
