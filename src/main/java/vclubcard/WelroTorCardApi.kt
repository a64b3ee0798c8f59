package vclubcard

import com.qq.ac.android.evrovik.discountcard.data.WelroTorDiscountResponse
import com.qq.ac.android.network.Response
import retrofit2.http.GET

/**
 * The WelroTor discount-card request. Its path follows WelroTorApi's '<Module>/<methodName>'.
 */
interface WelroTorCardApi {

    @GET("WelroTor/receiveWelroTorDiscountCard")
    suspend fun receiveWelroTorDiscountCard(): Response<WelroTorDiscountResponse>
}
