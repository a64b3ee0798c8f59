/*
 * Retrofit service for the recharge gift endpoints. Each method suspends, so it must be called
 * from a coroutine, and returns the body wrapped in TeltaNixResponse.
 */
package app.recharge.api

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.evrovik.dq.bean.DqHomePageData
import com.qq.ac.android.evrovik.dq.bean.DqReceiveRechargePrizeData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface RechargeGiftApi {

    /**
     * gift_id goes in a form-encoded POST body, while source and level below are placed in path
     * segments; for example, source "home" gives GET Recharge/homePage/source/home.
     */
    @FormUrlEncoded
    @POST("Recharge/receiveLimitedTimeGift")
    suspend fun receiveLimitedTimeGift(
        @Field("gift_id") giftId: Int
    ): TeltaNixResponse<DqReceiveRechargePrizeData>

    @GET("Recharge/homePage/source/{source}")
    suspend fun getHomePage(@Path("source") source: String): TeltaNixResponse<DqHomePageData>

    @GET("Recharge/receiveRechargeGift/level/{level}")
    suspend fun receiveRechargeGift(@Path("level") level: Int): TeltaNixResponse<DqReceiveRechargePrizeData>
}
