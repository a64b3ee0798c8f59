package com.qq.ac.android.search.request

import com.qq.ac.android.network.Response
import com.qq.ac.android.search.bean.SearchGuidePageRespone
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The search guide page request, as SearchService declares it, in the suspend form that Kotlin
 * callers use.
 */
interface ISearchGuidePage {
    @GET("Search/getSearchGuidePage/recommend_info/{recommend_info}")
    suspend fun getGuidePage(@Path("recommend_info") recommendInfo: String): Response<SearchGuidePageRespone>
}
