/*
 * Sends user-center requests to UserApi through RetrofitExecutor, with the useCache flag choosing
 * the cache strategy. getAsyncData normalizes its parameter and attaches recent mini-game ids. It
 * hands the response to a callback along with the caller's original param. getUserCard passes the
 * caller's callback straight through.
 */
package com.qq.ac.android.user.usercenter.request

import user.api.UserApi
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.qqmini.MiniGameHistory
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlinx.coroutines.CoroutineScope

class UserCenterNetRepository {
    fun getAsyncData(scope: CoroutineScope, param: String, useCache: Boolean, success: (String, ArrayList<DynamicViewData>) -> Unit) {
        // The request parameter always carries at least one "|" separator
        val mparam = if (param.contains("|")) {
            // For example, "a|b" is sent unchanged, while "a" becomes "a|".
            param
        } else {
            "$param|"
        }
        // Without cache, this request still stores its result (onlyStore), whereas getUserCard
        // uses noCache.
        RetrofitExecutor.instance.doRequest(scope, UserApi::class.java, { userApi ->
            // At most five played mini-game ids, comma separated; null when there are none
            val ids = MiniGameHistory.getPlayedGameIds().take(5).joinToString(",")
            userApi.getUserAsync(mparam, ids.ifEmpty { null })
        }, SuccessCallback(success, param), if (useCache) RetrofitExecutor.CacheStrategy.cache else RetrofitExecutor.CacheStrategy.onlyStore, false)
    }

    fun getUserCard(
        scope: CoroutineScope, useCache: Boolean,
        callback: ResponseCallback<List<DynamicViewData?>>
    ) {
        val cache = if (useCache) {
            RetrofitExecutor.CacheStrategy.cache
        } else {
            RetrofitExecutor.CacheStrategy.noCache
        }
        RetrofitExecutor.instance.doRequest(scope, UserApi::class.java, UserApi::getUserCard, callback, cache, false)
    }

}

/**
 * Returns the original param, not the normalized one, so callers can match the response to their
 * own key.
 */
private class SuccessCallback(val success: (String, ArrayList<DynamicViewData>) -> Unit, val param: String) : ResponseCallback<ArrayList<DynamicViewData>> {

    override fun onSuccess(response: Response<ArrayList<DynamicViewData>>) {
        success(param, response.data)
    }

    /**
     * Empty on purpose: a failed request never calls success.
     */
    override fun onFailed(response: Response<ArrayList<DynamicViewData>>?, e: Throwable?) {
    }
}
