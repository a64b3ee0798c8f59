/*
 * Retrofit declaration of a GET to Comic/getUserComicInfo with the comic id as a path segment,
 * called as a Kotlin suspend function through its Continuation.
 */
package com.qq.ac.android.reader.comic.data.api;

import com.qq.ac.android.bean.httpresponse.UserComicInfoResponse;
import com.qq.ac.android.network.Response;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetUserComicInfoService {
    @GET("Comic/getUserComicInfo/comic_id/{comicId}")
    public Object getUserComicInfo(@Path("comicId") String comicId, Continuation<? super Response<UserComicInfoResponse.UserComicInfo>> continuation);
}
