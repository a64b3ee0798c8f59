package api

import com.qq.ac.android.network.Response
import com.qq.ac.emoji.request.bean.GetEmotionPackageData
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The emotion package requests of EmotionManager: every package offered (for a comic, when one is
 * given) and the packages named in a list. No file names their paths; they follow the tree's
 * Controller/method form.
 */
interface EmotionService {
    @GET("Emotion/getEmotionPackageList")
    suspend fun getEmotionPackageList(@Query("comic_id") comicId: String): Response<GetEmotionPackageData>

    @GET("Emotion/getEmotionPackages")
    suspend fun getEmotionPackages(@Query("packages") packages: String): Response<GetEmotionPackageData>
}
