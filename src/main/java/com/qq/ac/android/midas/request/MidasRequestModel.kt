/*
 * Sends a pay action report to the server through PayService and does not wait for or use the
 * result.
 */
package com.qq.ac.android.midas.request

import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager

fun reportPayAction(token: String?, type: String?) {
    try {
        // Nothing is sent unless both token and type are non-empty.
        if (!token.isNullOrEmpty() && !type.isNullOrEmpty()) {
            // 网络请求
            val service = RetrofitManager.getRetrofit().create(PayService::class.java)
            // Both callbacks are empty, so the server's answer and any request failure are
            // ignored. Only exceptions thrown while building the service or starting the call
            // reach the catch and are printed.
            RetrofitExecutor.execute({ service.reportPay(token, type) },
                    object : ResponseCallback<BaseResponse> {
                        override fun onSuccess(response: Response<BaseResponse>) {}
                        override fun onFailed(response: Response<BaseResponse>?, e: Throwable?) {}
                    })
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
