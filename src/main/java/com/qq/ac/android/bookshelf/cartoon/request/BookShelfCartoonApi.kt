/*
 * Declares the Retrofit calls behind the cartoon bookshelf. Three form-encoded POSTs change the
 * collection, sending the chosen entries as one info_list string. Three GETs read a collection
 * page, the red-dot state and the recommend list. Every method is a suspend function, so callers
 * must run it inside a coroutine, and each returns its body wrapped in Response.
 */
package com.qq.ac.android.bookshelf.cartoon.request

import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bookshelf.cartoon.request.bean.BookShelfCartoonRecommendResponse
import com.qq.ac.android.bookshelf.cartoon.request.bean.BookShelfCartoonResponse
import com.qq.ac.android.bookshelf.cartoon.request.bean.CartoonRedPointResponse
import com.qq.ac.android.network.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BookShelfCartoonApi {
    @FormUrlEncoded
    @POST("Bookshelf/addCollection")
    suspend fun addCollection(@Field("info_list")infoList:String): Response<BaseResponse>

    @FormUrlEncoded
    @POST("Bookshelf/delCollection")
    suspend fun deleteCollection(@Field("info_list")infoList:String): Response<BaseResponse>

    /**
     * The same info_list entries are sent together with favourite_state, so one call sets the
     * state for all of them.
     */
    @FormUrlEncoded
    @POST("Bookshelf/changeFavouriteState")
    suspend fun changeFavouriteState(@Field("info_list")infoList:String, @Field("favourite_state")favouriteState:String): Response<BaseResponse>

    /**
     * page and filter are placed into the URL path rather than the query. The body type is
     * nullable, so callers must handle a missing page.
     */
    @GET("Bookshelf/getCartoonCollection/page/{page}/filter/{filter}")
    suspend fun getCartoonCollection(@Path("page")page:Int, @Path("filter")filter:String):
            Response<BookShelfCartoonResponse?>

    /**
     * The red-dot list also travels as a path segment.
     */
    @GET("Bookshelf/getCollectionRedDot/red_dot_list/{red_dot_list}")
    suspend fun getCollectionRedDot(@Path("red_dot_list")redDotList:String): Response<CartoonRedPointResponse>

    @GET("Bookshelf/getCartoonRecommendList")
    suspend fun getCartoonRecommendList(): Response<BookShelfCartoonRecommendResponse>
}
