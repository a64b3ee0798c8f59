package app.bookshelf.api

import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bookshelf.drama.bean.BookShelfComicDramaResponse
import com.qq.ac.android.network.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The bookshelf's collected animations: one page of the list, and unsubscribing several at once
 * (their animation ids joined by '_').
 */
interface ComicDramaApi {

    @GET("Bookshelf/getAnimationCollection")
    suspend fun getAnimationCollection(@Query("page") page: Int): Response<BookShelfComicDramaResponse>?

    @FormUrlEncoded
    @POST("Animation/batchUnsubscribe")
    suspend fun batchUnsubscribe(@Field("animation_id") animationIds: String): Response<BaseResponse>?
}
