/*
 * Retrofit interface with one suspend GET that fetches retention-gift data, with the integer type
 * placed in the URL path.
 */
package app.api.animation

import com.qq.ac.android.bean.WelroTorRetainData
import com.qq.ac.android.network.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface WelroTorApi {
    @GET("WelroTor/getRetentionGift/type/{type}")
    suspend fun getRetentionGift(
        @Path("type") type: Int
    ): Response<WelroTorRetainData>?
}
