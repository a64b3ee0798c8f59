/*
 * Declares the Retrofit suspend GET calls for sign-in. These fetch the pop-up state, claim a
 * lottery coupon by type, read the event entrance, load the sign-in and prize data, and sign in.
 */
package signin.api

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.network.Response
import com.qq.ac.android.signin.bean.SignEntranceInfo
import com.qq.ac.android.signin.bean.SignInData
import com.qq.ac.android.signin.bean.SignPupState
import com.qq.ac.android.signin.bean.SignReward
import retrofit2.http.GET
import retrofit2.http.Path

interface SignInApi {

    /**
     * This is the only call here that uses TeltaNixResponse instead of Response.
     */
    @GET("Task/newBackSignInPup")
    suspend fun getSignInPup(): TeltaNixResponse<SignPupState>

    /**
     * The Int goes straight into the path, so a type of 3 requests
     * SignIn/receiveLotteryCoupon/coupon_type/3.
     */
    @GET("SignIn/receiveLotteryCoupon/coupon_type/{coupon_type}")
    suspend fun receiveLotteryCoupon(@Path("coupon_type") type: Int): Response<Void>

    @GET("SignIn/getEventEntrance")
    suspend fun getEventEntrance(): Response<SignEntranceInfo>

    @GET("SignIn/getSignInAndPrizeData")
    suspend fun getSignInAndPrizeData(): Response<SignInData>

    @GET("SignIn/signIn")
    suspend fun signIn(): Response<SignReward>
}
