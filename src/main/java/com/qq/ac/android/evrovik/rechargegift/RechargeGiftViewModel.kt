/*
 * Asks the server for the recharge-gift status of a pay item and hands the result to the caller's
 * callback.
 */
package com.qq.ac.android.evrovik.rechargegift

import androidx.lifecycle.ViewModel
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager

/**
 * 储值金送读币优惠服务
 */
class RechargeGiftViewModel : ViewModel() {

    fun checkRechargeGiftStatus(payItem: String, callback: ResponseCallback<Any>) {
        // A new service proxy is built on every call instead of being kept.
        val service = RetrofitManager.instance.retrofit.create(RechargeGiftService::class.java)
        RetrofitExecutor.executeLegacy({
            service.checkStatus(payItem)
        }, callback)
    }
}
