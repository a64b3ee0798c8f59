/*
 * Declares one Retrofit suspend call that fetches intercept data for a page, with page name and
 * scene placed in the URL path.
 */
package app.galrovo

import com.qq.ac.android.network.Response
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData
import retrofit2.http.GET
import retrofit2.http.Path

interface RechargeInterceptApi {

    //获取页面拦截数据
    @GET("Recharge/intercept/page_name/{page_name}/scene/{scene}")
    suspend fun getDqIntercept(
        @Path("page_name") page: String,
        @Path("scene") scene: String
    ): Response<DqInterceptData>?
}
