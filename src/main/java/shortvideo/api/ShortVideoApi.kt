/*
 * Declares the Retrofit suspend form POSTs for the short-video feed. One fetches feeds using a
 * nullable feed id and a session id; the others call addGood or delGood for one feed id.
 */
package shortvideo.api

import com.qq.ac.android.network.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ShortVideoApi {

    @FormUrlEncoded
    @POST("video/feeds")
    suspend fun getFeeds(
        @Field("feed_id") feedId: String?,
        @Field("session_id") sessionId: String
    ): Response<VideoFeedListResponse>

    @FormUrlEncoded
    @POST("video/delGood")
    suspend fun delGood(@Field("feed_id") feedId: String): Response<Void>

    @FormUrlEncoded
    @POST("video/addGood")
    suspend fun addGood(@Field("feed_id") feedId: String): Response<Void>
}
