/*
 * Retrofit suspend call that fetches a cartoon's AnimationInfo, with both the cartoon id and the
 * video id placed into URL path segments.
 */
package app.api

import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.network.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface AnimationDetailApi {
    @GET("Cartoon/cartoonDetail/cartoon_id/{cartoonId}/video_id/{videoId}")
    suspend fun getCartoonDetail(
        @Path("cartoonId") cartoonId: String,
        @Path("videoId") videoId: String
    ): Response<AnimationInfo>
}
