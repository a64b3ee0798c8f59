/*
 * Declares the bookshelf's Retrofit suspend calls. Adding and deleting read history each post one
 * form field, info_list, as a single string. The novel home page comes from a GET whose result may
 * be null.
 */
package bookshelf.api

import com.qq.ac.android.network.Response
import com.qq.ac.android.readengine.bean.response.NovelHome
import com.qq.ac.android.retrofit.SexualRelate
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface BookshelfApi {

    @FormUrlEncoded
    @POST("Bookshelf/addReadHistory")
    suspend fun addReadHistory(@Field("info_list") infoList: String): Response<Void>

    @FormUrlEncoded
    @POST("Bookshelf/delReadHistory")
    suspend fun delReadHistory(@Field("info_list") infoList: String): Response<Void>

    @SexualRelate
    @GET("Novel/homePage")
    suspend fun getNovelHome(): NovelHome?
}
