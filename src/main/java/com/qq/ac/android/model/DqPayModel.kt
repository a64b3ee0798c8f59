/*
 * Fetches recharge-gift home page data and intercept data, and claims recharge and limited-time
 * prizes. Each method builds a Retrofit service from RetrofitManager and passes a call lambda and
 * the caller's ResponseCallback to RetrofitExecutor.executeLegacy, so results come back only
 * through that callback. The class keeps no state between calls.
 */
package com.qq.ac.android.model

import app.recharge.api.RechargeGiftApi
import app.recharge.api.RechargeInterceptApi
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.evrovik.dq.bean.DqHomePageData
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData
import com.qq.ac.android.evrovik.dq.bean.DqReceiveRechargePrizeData
import com.qq.ac.android.retrofit.RetrofitManager

class DqPayModel {
    fun getDqHomePage(source: String, callback: ResponseCallback<DqHomePageData?>) {
        val api = RetrofitManager.instance.create(RechargeGiftApi::class.java)
        // The cast makes the untyped API result match the callback's Response<DqHomePageData?>
        // type. The lambda is handed over rather than invoked, so executeLegacy decides when the
        // request runs.
        RetrofitExecutor.executeLegacy({ api.getHomePage(source) as Response<DqHomePageData?> }, callback)
    }

    fun getDqInterceptDataByPage(pageName: String, callback: ResponseCallback<DqInterceptData?>) {
        // An empty scene lets page-only lookups reuse the same intercept endpoint.
        getDqInterceptData(pageName, "", callback)
    }

    fun getDqInterceptData(
            pageName: String,
            scene: String,
            callback: ResponseCallback<DqInterceptData?>
    ) {
        // A new service proxy is created on every call because no field caches it.
        val api = RetrofitManager.instance.create(RechargeInterceptApi::class.java)
        RetrofitExecutor.executeLegacy({ api.getInterceptData(pageName, scene) as Response<DqInterceptData?> }, callback)
    }

    fun getPrizes(level: Int, callback: ResponseCallback<DqReceiveRechargePrizeData?>) {
        val api = RetrofitManager.instance.create(RechargeGiftApi::class.java)
        // The level argument selects which recharge tier's gift is claimed.
        RetrofitExecutor.executeLegacy({ api.receiveRechargeGift(level) as Response<DqReceiveRechargePrizeData?> }, callback)
    }

    fun getLimitPrizes(giftId: Int, callback: ResponseCallback<DqReceiveRechargePrizeData?>) {
        val api = RetrofitManager.instance.create(RechargeGiftApi::class.java)
        // This is the same claim flow as getPrizes, keyed by giftId instead of level.
        RetrofitExecutor.executeLegacy({ api.receiveLimitedTimeGift(giftId) as Response<DqReceiveRechargePrizeData?> }, callback)
    }
}
