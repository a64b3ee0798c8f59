/*
 * Retrofit GET to ILive/getFollowAnchorList, relative to the base URL; Kotlin callers use it as a
 * suspend function.
 */
package com.qq.ac.android.community.live.data;

import com.qq.ac.android.network.Response;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;

public interface FollowAnchorListService {
    @GET("ILive/getFollowAnchorList")
    Object getFollowAnchorList(Continuation<? super Response<FollowAnchorListData>> continuation);
}
