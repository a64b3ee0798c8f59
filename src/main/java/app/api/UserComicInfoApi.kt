/*
 * Retrofit suspend call that fetches UserComicInfo for one comic, passing its id as a URL path
 * segment.
 */
package app.api

import com.qq.ac.android.bean.httpresponse.UserComicInfoResponse
import com.qq.ac.android.network.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface UserComicInfoApi {
    @GET("Comic/getUserComicInfo/comic_id/{comicId}")
    suspend fun getUserComicInfo(
        @Path("comicId") comicId: String
    ) : Response<UserComicInfoResponse.UserComicInfo>
}
