/*
 * Sends coupon and generic action requests through a CouponApi that is created from
 * RetrofitManager on every call and run with RetrofitExecutor.executeLegacy. Action-based calls
 * build the endpoint name from the action name. When that name is null, nothing is sent and the
 * callback is never invoked, so callers get no result at all.
 */
package com.qq.ac.android.freechannel

import com.qq.ac.android.freechannel.data.ReceiveCouponData
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.coupon.CouponApi
import app.log.LogsManager
import app.dialog2.ApiClient

object FreeChannelManager {
    /**
     * Unlike the action-based methods, this posts the given id straight to receiveSpecialGift with
     * no name processing.
     */
    fun receiveCoupon(id: String, callback: ResponseCallback<ReceiveCouponData>) {
        val manager = RetrofitManager.getInstance()
        val api = manager.create(CouponApi::class.java)
        RetrofitExecutor.executeLegacy({ api.receiveSpecialGift(id) }, callback)
    }

    fun startReceiveCouponRequest(
        action: ViewAction, callback: ResponseCallback<ReceiveCouponData>
    ) {
        val name = getRequestName(action)
        // A null name means the caller's callback is silently never called.
        if (name != null) {
            val manager = RetrofitManager.getInstance()
            val api = manager.create(CouponApi::class.java)
            // The action's payload is forwarded as is, and a missing params object yields a null
            // payload.
            RetrofitExecutor.executeLegacy({ api.postUrl(name, action.params?.payload) }, callback)
        }
    }

    fun startCommonActionRequest(action: ViewAction) {
        val name = getRequestName(action)
        if (name != null) {
            val manager = RetrofitManager.getInstance()
            val api = manager.create(CouponApi::class.java)
            // The response is typed as an untyped object and only logged, so callers cannot
            // observe success or failure.
            RetrofitExecutor.executeLegacy({ api.postUrlForObject(name, action.params?.payload) }, CommonActionCallback())
        }
    }

    // Drops the "request:" prefix (any case) from the action name before encoding it
    private fun getRequestName(action: ViewAction): String? = ApiClient.encode(action.name?.replace("request:", "", true))

    /**
     * Both outcomes are only logged, and nothing is retried or reported.
     */
    class CommonActionCallback : ResponseCallback<Any> {
        override fun onFailed(response: Response<Any>?, throwable: Throwable?) {
            LogsManager.debug("FreeChannelManager", "startCommonActionRequest failure$response")
        }

        override fun onSuccess(response: Response<Any>) {
            LogsManager.debug("FreeChannelManager", "startCommonActionRequest success$response")
        }
    }
}
