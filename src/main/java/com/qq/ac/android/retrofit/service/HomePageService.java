/*
 * Retrofit endpoint that fetches the list of dynamic view data for one home-page tab id.
 */
package com.qq.ac.android.retrofit.service;

import com.qq.ac.android.network.Response;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Declared in suspend-function form, like BubbleDataService.
 */
public interface HomePageService {
    /**
     * Tab列数据
     */
    @GET("Home/tabs/tab_id/{tabId}")
    Object fetchTabs(@retrofit2.http.Path("tabId") String tab_id, Continuation<? super Response<ArrayList<DynamicViewData>>> continuation);
}
