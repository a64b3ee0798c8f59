/*
 * Declares Retrofit suspend endpoints for claiming a comic reward prize, fetching comic detail and
 * reporting a recommendation exposure. Each returns a nullable Response wrapper. The exposure call
 * fixes type 1 in its path and types its body as Any.
 */
package teltanix

import com.qq.ac.android.bean.httpresponse.ComicDetailData
import com.qq.ac.android.bean.httpresponse.ComicRewardPrizeResponse
import com.qq.ac.android.network.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TeltaNix {

    @POST("comic/receiveComicRewardPrize")
    suspend fun receiveRewardPrize(
        @Query("comic_id") comicId: String,
        @Query("prize_id") prizeId: String,
    ): Response<ComicRewardPrizeResponse>?

    @GET("Comic/comicDetail/comic_id/{comicId}")
    suspend fun getComicDetail(
        @Path("comicId") comicId: String
    ): Response<ComicDetailData>?

    @GET("Recommend/reportExpose/comic_ids/{comic_id}/type/1")
    suspend fun reportRecommendExpose(
        @Path("comic_id") comicId: String
    ): Response<Any>?
}
