package com.qq.ac.android.retrofit

import com.qq.ac.android.retrofit.service.HomePageService

object  RetrofitTest{

    /**
     * Nothing is fetched until the returned lambda runs, and each run fetches again.
     */
    fun getTab(service: HomePageService, tabId: String) = suspend { service.fetchTabs(tabId) }

}
