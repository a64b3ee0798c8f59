/*
 * A Retrofit service that declares the bookshelf endpoints as suspend calls. They cover favourite
 * changes, collection listing and details, adding and deleting collections, group popup reporting,
 * a paged collection list and recommendations. POST methods send form-encoded fields, GET methods
 * put their arguments into the URL path, and every result comes wrapped in the app's Response
 * type.
 */
package com.qq.ac.android.bookshelf.comic.request

import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bookshelf.comic.request.bean.BookShelfComicBriefResponse
import com.qq.ac.android.bookshelf.comic.request.bean.BookShelfComicDetailResponse
import com.qq.ac.android.bookshelf.comic.request.bean.ReportGroup
import com.qq.ac.android.bookshelf.brivanex.bean.BookShelfBrivaNexResponse
import com.qq.ac.android.network.Response
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BookShelfTeltaNix {
    /**
     * The parameter named type fills the info_list field, the same field name that addCollection
     * and delCollection send.
     */
    @POST("Bookshelf/changeFavouriteState")
    @FormUrlEncoded
    suspend fun changeFavouriteState(
        @Field("info_list") type: String,
        @Field("favourite_state") favouriteState: Int
    ): Response<BaseResponse>

    /**
     * Retrofit URL-encodes sortKey into its path segment, and the target type is fixed to comic in
     * the URL itself.
     */
    @GET("Bookshelf/userCollection/sort_key/{sort_key}/target_type/comic")
    suspend fun getCollectionBySortKey(
        @Path("sort_key") sortKey: String
    ): Response<BookShelfComicBriefResponse>

    @POST("Bookshelf/userCollectionDetailInfo")
    @FormUrlEncoded
    suspend fun getCollectionDetail(
        @Field("collect_info") type: String
    ): Response<BookShelfComicDetailResponse>

    @POST("Bookshelf/addCollection")
    @FormUrlEncoded
    suspend fun addCollection(
        @Field("info_list") type: String
    ): Response<BaseResponse>

    /**
     * Both values go out as strings, so the caller must format the visibility state before passing
     * it in.
     */
    @POST("Bookshelf/reportGroupPopupState")
    @FormUrlEncoded
    suspend fun reportGroupState(
        @Field("bookshelf_group_popup") group: String,
        @Field("state") visible: String
    ): Response<ReportGroup>

    /**
     * The page number goes into the path as a plain integer, and no page size or cursor is sent
     * with it.
     */
    @GET("Bookshelf/getDDCSCollection/page/{page}")
    suspend fun getDdcsCollection(
        @Path("page") page: Int
    ): Response<BookShelfBrivaNexResponse>

    @POST("Bookshelf/delCollection")
    @FormUrlEncoded
    suspend fun delCollection(
        @Field("info_list") infoList: String
    ): Response<BaseResponse>

    @GET("Recommend/getBookShelfRecommend")
    suspend fun getRecommendDynamicView(): Response<DynamicViewData>
}
