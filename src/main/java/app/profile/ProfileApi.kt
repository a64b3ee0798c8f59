package app.profile

import com.qq.ac.android.network.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The Profile controller's phone-binding requests, with paths in the tree's "Controller/method" form
 * and each parameter as a name/value pair of path segments.
 */
interface ProfileApi {

    @GET("Profile/queryBenefit")
    suspend fun queryBenefit(): Response<QueryBenefitData>?

    @GET("Profile/sendVerifyCode/phone/{phone}")
    suspend fun sendVerifyCode(@Path("phone") phone: String): Response<SendVerifyCodeData>?

    @GET("Profile/bindPhone/phone/{phone}/code/{code}")
    suspend fun bindPhone(
        @Path("phone") phone: String,
        @Path("code") code: String
    ): Response<BindPhoneData>?
}
