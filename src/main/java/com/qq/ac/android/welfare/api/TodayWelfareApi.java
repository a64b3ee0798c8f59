/*
 * Declares a Retrofit form-encoded POST that sends a prize_id field; the Continuation parameter
 * gives it the shape of a Kotlin suspend call, made from a coroutine.
 */
package com.qq.ac.android.welfare.api;

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TodayWelfareApi {
    @POST("Welfare/receivePushPrize")
    @FormUrlEncoded
    Object receivePushPrize(@Field("prize_id") String prizeId, Continuation<? super TeltaNixResponse<Object>> continuation);
}
