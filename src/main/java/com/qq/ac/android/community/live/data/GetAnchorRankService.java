/*
 * Retrofit GET whose path segments take type and anchor_uin; e.g. "1" and "123" give
 * ILive/getAnchorRank/type/1/anchor_uin/123. Kotlin callers use it as a suspend function.
 */
package com.qq.ac.android.community.live.data;

import com.qq.ac.android.network.Response;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetAnchorRankService {
    @GET("ILive/getAnchorRank/type/{type}/anchor_uin/{anchor_uin}")
    Object getAnchorRank(@Path("type") String type, @Path("anchor_uin") String anchorUin, Continuation<? super Response<GetAnchorRankData>> continuation);
}
