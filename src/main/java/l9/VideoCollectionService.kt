package l9

import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bookshelf.shortvideo.bean.VideoCollectionListResponse
import com.qq.ac.android.network.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The bookshelf's short-video collection: add and remove entries (info_list, as the bookshelf's
 * other collection requests send it) and read one page of the list.
 */
interface VideoCollectionService {

    @FormUrlEncoded
    @POST("Bookshelf/addVideoCollection")
    suspend fun addVideoCollection(@Field("info_list") infoList: String): Response<BaseResponse>?

    @FormUrlEncoded
    @POST("Bookshelf/delVideoCollection")
    suspend fun delVideoCollection(@Field("info_list") infoList: String): Response<BaseResponse>?

    @GET("Bookshelf/getCollectionList")
    suspend fun getCollectionList(@Query("page") page: Int): Response<VideoCollectionListResponse>?
}
