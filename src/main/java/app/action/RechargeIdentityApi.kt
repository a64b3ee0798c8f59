/*
 * Declares a Retrofit endpoint that sends an ID card number and a name as URL path segments and
 * suspends until the typed response arrives.
 */
package app.action

import com.qq.ac.android.interfaces.UserRechargeIdentityData
import com.qq.ac.android.network.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface RechargeIdentityApi {

    @GET("Profile/userRechargeIdentity/id_card/{idCard}/name/{name}")
    suspend fun getRechargeIdentity(
        @Path("idCard") idCard: String,
        @Path("name") name: String
    ): Response<UserRechargeIdentityData>

}
