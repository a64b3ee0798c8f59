/*
 * Retrofit service that fetches recharge intercept data in a suspend call, sending the page name
 * and the scene as path segments.
 */
package app.recharge.api

import com.qq.ac.android.network.Response
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData
import retrofit2.http.GET
import retrofit2.http.Path

internal interface RechargeInterceptApi {

    @GET("Recharge/intercept/page_name/{page_name}/scene/{scene}")
    suspend fun getInterceptData(@Path("page_name") pageName: String, @Path("scene") scene: String): Response<DqInterceptData>
}
