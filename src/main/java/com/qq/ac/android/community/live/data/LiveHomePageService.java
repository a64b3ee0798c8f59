/*
 * Retrofit GET to ILive/homePage, awaited as a Kotlin suspend call that yields a wrapped
 * LiveHomePageData.
 */
package com.qq.ac.android.community.live.data;

import com.qq.ac.android.network.Response;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;

public interface LiveHomePageService {
    @GET("ILive/homePage")
    Object getHomePage(Continuation<? super Response<LiveHomePageData>> continuation);
}
