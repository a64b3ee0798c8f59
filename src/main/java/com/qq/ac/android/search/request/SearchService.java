/*
 * Retrofit endpoint fetching the search guide page, declared as a suspend function, so callers get
 * the Response through the Kotlin Continuation parameter.
 */
package com.qq.ac.android.search.request;

import com.qq.ac.android.network.Response;
import com.qq.ac.android.search.bean.SearchGuidePageRespone;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SearchService {
    @GET("Search/getSearchGuidePage/recommend_info/{recommend_info}")
    Object getSearchGuidePage(@Path("recommend_info") String recommend_info, Continuation<? super Response<SearchGuidePageRespone>> continuation);
}
