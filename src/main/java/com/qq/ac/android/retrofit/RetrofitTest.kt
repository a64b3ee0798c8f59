package com.qq.ac.android.retrofit

import com.qq.ac.android.retrofit.service.HomePageService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object  RetrofitTest{

    /**
     * Nothing is fetched until the returned lambda runs, and each run fetches again.
     */
    fun getTab(service: HomePageService, tabId: String) = suspend {
        // fetchTabs is declared in Java with its continuation as the last parameter.
        suspendCoroutineUninterceptedOrReturn { service.fetchTabs(tabId, it) }
    }

}
