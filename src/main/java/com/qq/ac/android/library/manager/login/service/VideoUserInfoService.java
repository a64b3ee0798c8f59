/*
 * Retrofit interface for two form-encoded POST endpoints, written as suspend calls through
 * Continuation, that send video login credentials and return wrapped user or refresh responses.
 */
package com.qq.ac.android.library.manager.login.service;

import com.qq.ac.android.library.manager.login.bean.VideoRefreshResponse;
import com.qq.ac.android.library.manager.login.bean.VideoUserInfoResponse;
import com.qq.ac.android.network.Response;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoUserInfoService {
    @FormUrlEncoded
    @POST("User/getVideoVipInfo")
    public Object getVideoVipInfo(@Field("video_open_id") String video_open_id, @Field("video_access_token") String video_access_token, @Field("video_login_type") String video_login_type, Continuation<? super Response<VideoUserInfoResponse>> callback);

    @FormUrlEncoded
    @POST("User/refreshVideoInfo")
    public Object refreshVideoInfo(@Field("video_open_id") String video_open_id, @Field("video_access_token") String video_access_token, @Field("video_login_type") String video_login_type, @Field("video_uid") String video_uid, @Field("video_sessionkey") String video_sessionkey, Continuation<? super Response<VideoRefreshResponse>> callback);
}
