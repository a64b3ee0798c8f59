/*
 * Declares Retrofit suspend calls for recharge gifts: claiming a level gift, claiming a
 * limited-time gift and loading the recharge home page, each returning a nullable wrapped
 * response.
 */
package app.galrovo

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.evrovik.dq.bean.DqHomePageData
import com.qq.ac.android.evrovik.dq.bean.DqReceiveRechargePrizeData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RechargeGiftApi {

    /**
     * level and source fill URL path segments, while gift_id is sent as a form-encoded POST field.
     */
    @GET("Recharge/receiveRechargeGift/level/{level}")
    suspend fun receiveRechargeGift(@Path("level") level: Int): TeltaNixResponse<DqReceiveRechargePrizeData>?

    @FormUrlEncoded
    @POST("Recharge/receiveLimitedTimeGift")
    suspend fun receiveLimitedTimeGift(
        @Field("gift_id") giftId: Int
    ): TeltaNixResponse<DqReceiveRechargePrizeData>?

    @GET("Recharge/homePage/source/{source}")
    suspend fun getHomePage(@Path("source") source: String): TeltaNixResponse<DqHomePageData>?
}
