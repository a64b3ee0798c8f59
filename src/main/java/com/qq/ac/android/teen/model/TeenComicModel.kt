/*
 * Fetches comic detail for teen mode by handing a request to RetrofitExecutor's helper in the
 * caller's coroutine scope, with the result reported through the given callback.
 */
package com.qq.ac.android.teen.model

import com.qq.ac.android.bean.httpresponse.ComicDetailTeenData
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.network.ResponseCallback
import kotlinx.coroutines.CoroutineScope
import service.ComicDetailService

class TeenComicModel {

    fun getComicDetail(scope: CoroutineScope, comicId: String?, callback: ResponseCallback<ComicDetailTeenData>) {
        with(RetrofitExecutor) {
            scope.doRequestDefaults(
                ComicDetailService::class.java,
                request = { it.getComicDetail(comicId.orEmpty()) },
                callback = callback,
                cacheStrategy = RetrofitExecutor.CacheStrategy.cache
            )
        }
    }

}
