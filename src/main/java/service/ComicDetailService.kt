package service

import com.qq.ac.android.bean.httpresponse.ComicDetailTeenData
import com.qq.ac.android.network.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The teen mode's comic detail, on the Teen controller, in the form of the detail request
 * "Comic/comicDetail/comic_id/{comicId}".
 */
interface ComicDetailService {

    @GET("Teen/comicDetail/comic_id/{comicId}")
    suspend fun getComicDetail(@Path("comicId") comicId: String): Response<ComicDetailTeenData>?
}
