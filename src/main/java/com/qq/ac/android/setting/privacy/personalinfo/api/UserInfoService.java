/*
 * Declares a GET to Profile/getUserInfo that resumes a coroutine continuation with a Response
 * holding UserInfoData.
 */
package com.qq.ac.android.setting.privacy.personalinfo.api;

import com.qq.ac.android.network.Response;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;

public interface UserInfoService {

    @GET("Profile/getUserInfo")
    Object getUserInfo(Continuation<? super Response<UserInfoData>> continuation);
}
