/*
 * Declares three Retrofit suspend GET calls, each returning widget data wrapped in Response.
 */
package com.qq.ac.widget.data

import com.qq.ac.android.network.Response
import retrofit2.http.GET

interface WidgetService {

    /**
     * Paths are relative, so the Retrofit base URL sets the host.
     */
    @GET("Widget/getSubscriptionInfo")
    suspend fun fetchTraceUpdateData(): Response<WidgetTraceUpdateData>

    @GET("Widget/getSignInfo")
    suspend fun fetchSignInData(): Response<WidgetSignInData>

    @GET("Widget/getPreferenceInfo")
    suspend fun fetchRecommendData(): Response<WidgetRecommendData>
}
