/*
 * Declares a form-encoded POST to Profile/downloadUserInfo that sends one email field and resumes
 * a coroutine continuation with a Response holding DownloadUserInfoData.
 */
package com.qq.ac.android.setting.privacy.personalinfo.api;

import com.qq.ac.android.network.Response;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DownloadUserInfoService {

    @FormUrlEncoded
    @POST("Profile/downloadUserInfo")
    Object downloadUserInfo(@Field("email") String email, Continuation<? super Response<DownloadUserInfoData>> continuation);
}
