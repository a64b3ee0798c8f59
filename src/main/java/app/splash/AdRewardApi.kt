/*
 * Declares a suspend Retrofit GET that claims the ad reward.
 */
package app.splash

import com.qq.ac.android.network.Response
import retrofit2.http.GET

interface AdRewardApi {

    @GET("Gift/receiveAdReward")
    suspend fun receiveAdReward(): Response<Any>
}
