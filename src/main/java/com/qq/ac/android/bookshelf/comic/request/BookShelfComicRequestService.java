/*
 * Declares the Retrofit endpoints behind the comic bookshelf: recommendations, a brief sorted
 * collection list, detailed collection info, and adding, favouriting and deleting collection
 * entries. Each method takes a Kotlin Continuation and returns Object, which is how a Kotlin
 * suspend function looks from Java, so callers must invoke them from a coroutine. Each result is a
 * Response wrapping the typed body.
 */
package com.qq.ac.android.bookshelf.comic.request;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bookshelf.comic.request.bean.BookShelfComicBriefResponse;
import com.qq.ac.android.bookshelf.comic.request.bean.BookShelfComicDetailResponse;
import com.qq.ac.android.network.Response;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface BookShelfComicRequestService {

    @GET("Recommend/getBookShelfRecommend")
    Object getBookShelfRecommend(Continuation<? super Response<DynamicViewData>> continuation);

    @FormUrlEncoded
    @POST("Bookshelf/userCollectionDetailInfo")
    Object getUserCollectionDetail(@Field("collect_info") String collectInfo, Continuation<? super Response<BookShelfComicDetailResponse>> continuation);

    /**
     * The sort_key argument is substituted into the URL path, while target_type is fixed to comic
     * for every call.
     */
    @GET("Bookshelf/userCollection/sort_key/{sort_key}/target_type/comic")
    Object getUserCollectionBrief(@Path("sort_key") String sortKey, Continuation<? super Response<BookShelfComicBriefResponse>> continuation);

    @FormUrlEncoded
    @POST("Bookshelf/addCollection")
    Object addCollection(@Field("info_list") String infoList, Continuation<? super Response<BaseResponse>> continuation);

    /**
     * favourite_state is sent as an int form field beside the same info_list string that add and
     * delete take.
     */
    @FormUrlEncoded
    @POST("Bookshelf/changeFavouriteState")
    Object changeFavouriteState(@Field("info_list") String infoList, @Field("favourite_state") int favouriteState, Continuation<? super Response<BaseResponse>> continuation);

    @FormUrlEncoded
    @POST("Bookshelf/delCollection")
    Object delCollection(@Field("info_list") String infoList, Continuation<? super Response<BaseResponse>> continuation);
}
