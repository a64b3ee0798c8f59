package api

import com.qq.ac.android.network.Response
import com.qq.ac.emoji.request.bean.GetEmotionPackageData
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The sticker packages' requests (EmotionManager): the packages offered on a comic's panel, and
 * the packages named by their ids (joined with ';'), both answered with a sticker_pack_list.
 * Paths follow the server's "Module/method" form; reads are GETs with query parameters.
 */
interface EmotionService {

    @GET("Emotion/getEmotionPackageList")
    suspend fun getEmotionPackageList(@Query("comic_id") comicId: String): Response<GetEmotionPackageData>

    @GET("Emotion/getEmotionPackages")
    suspend fun getEmotionPackages(@Query("packages") packages: String): Response<GetEmotionPackageData>
}
