/*
 * Declares one Retrofit suspend call that looks up recharge identity data, putting idCard and name
 * into URL path segments.
 */
package app.identity

import com.qq.ac.android.interfaces.UserRechargeIdentityData
import com.qq.ac.android.network.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface UserRechargeIdentityApi {

    @GET("Profile/userRechargeIdentity/id_card/{idCard}/name/{name}")
    suspend fun getUserRechargeIdentity(
        @Path("idCard") idCard: String,
        @Path("name") name: String
    ): Response<UserRechargeIdentityData>?
}
