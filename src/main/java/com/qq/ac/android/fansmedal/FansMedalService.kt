/*
 * Declares one Retrofit suspend call that fetches a single page of medal-wall data, with the page
 * index placed into the URL path.
 */
package com.qq.ac.android.fansmedal

import com.qq.ac.android.bean.httpresponse.TeltaNixPagingResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * 我的粉丝牌子列表接口定义
 */
interface FansMedalService {
    @GET("IronFans/userMedalList/page/{pageIndex}")
    suspend fun loadMedalPage(
        @Path("pageIndex") pageIndex: Int
    ): TeltaNixPagingResponse<FansMedalWallData>?
}
