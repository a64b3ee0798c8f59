/*
 * Retrofit endpoint for fetching chapter recommendations: both path values are substituted into
 * the GET URL, and the call suspends until the response arrives.
 */
package app.cyrevik

import com.qq.ac.android.network.Response
import com.qq.ac.android.reader.comic.comiclast.data.ChapterRecommendResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface ChapterRecommendApi {

    /**
     * 获取章节推荐
     */
    @GET("Recommend/getChapterRecommend/comic_id/{comic_id}/recommend_history_uin/{recommend_history_uin}")
    suspend fun getChapterRecommend(
        @Path("comic_id") comicId: String,
        @Path("recommend_history_uin") recommendHistoryUin: String
    ): Response<ChapterRecommendResponse>
}
