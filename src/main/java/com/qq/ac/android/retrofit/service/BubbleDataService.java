/*
 * Retrofit endpoint that fetches the dynamic bubble data for a channel, app version and last
 * special time, returned as a network Response wrapping DynamicViewData.
 */
package com.qq.ac.android.retrofit.service;

import com.qq.ac.android.network.Response;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The Continuation parameter and Object return are the Java form of a Kotlin suspend function.
 */
public interface BubbleDataService {

    /**
     * 泡泡动态数据
     */
    @GET("Home/bubble/user_channel/{channel}/user_local_version/{appVersion}/last_special_time/{specialTime}")
    Object fetchBubbleData(
            @retrofit2.http.Path("channel") String channel,
            @Path("appVersion") String user_local_version,
            @Path("specialTime") String last_special_time,
            Continuation<? super Response<DynamicViewData>> continuation
    );
}
