/*
 * Declares the comic bookshelf endpoints for Retrofit as suspend functions, so they must be called
 * from a coroutine, and each reply comes back wrapped in Response. A listing takes two calls: the
 * brief call returns the collected items, and their info is then sent as collect_info to get
 * details. Add, delete and favourite calls send their items as one pre-built info_list string.
 */
package com.qq.ac.android.bookshelf.comic.request

import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bookshelf.comic.request.bean.BookShelfComicBriefResponse
import com.qq.ac.android.bookshelf.comic.request.bean.BookShelfComicDetailResponse
import com.qq.ac.android.bookshelf.comic.request.bean.ReportGroup
import com.qq.ac.android.network.Response
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BookShelfComicService {
    /**
     * The sort key is put into the URL path, and the target type is fixed to comic.
     */
    @GET("Bookshelf/userCollection/sort_key/{sort_key}/target_type/comic")
    suspend fun getCollectionBrief(
        @Path("sort_key") sortKey: String
    ): Response<BookShelfComicBriefResponse>

    @FormUrlEncoded
    @POST("Bookshelf/userCollectionDetailInfo")
    suspend fun getCollectionDetail(
        @Field("collect_info") collectInfo: String
    ): Response<BookShelfComicDetailResponse>

    @FormUrlEncoded
    @POST("Bookshelf/delCollection")
    suspend fun delCollection(
        @Field("info_list") infoList: String
    ): Response<BaseResponse>

    @FormUrlEncoded
    @POST("Bookshelf/addCollection")
    suspend fun addCollection(
        @Field("info_list") infoList: String
    ): Response<BaseResponse>

    @FormUrlEncoded
    @POST("Bookshelf/changeFavouriteState")
    suspend fun changeFavouriteState(
        @Field("info_list") infoList: String,
        @Field("favourite_state") favouriteState: Int
    ): Response<BaseResponse>

    @GET("Recommend/getBookShelfRecommend")
    suspend fun getBookShelfRecommend(): Response<DynamicViewData>

    /**
     * Both the popup group and the state go as form fields, and the reply is read as ReportGroup.
     */
    @FormUrlEncoded
    @POST("Bookshelf/reportGroupPopupState")
    suspend fun reportGroupPopupState(
        @Field("bookshelf_group_popup") group: String,
        @Field("state") state: String
    ): Response<ReportGroup>
}
