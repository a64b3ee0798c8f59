/*
 * Pay bridge for Weex pages, where async data and event results are posted to the main thread and
 * delivered to the JS callback.
 */
package com.qq.ac.android.weex.hybride

import app.hybrid.params.HybridParams
import com.ac.android.library.common.hybride.business.APay
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.bean.MidasPayResponse

class WeexPay : APay() {
    override fun callbackAsync(data: String?, hybridParams: HybridParams) {
        val jsCallback = hybridParams.callback
        runOnMainThread {
            data?.let {
                jsCallback!!.invokeAndKeepAlive(JSON.parse(data))
            }
        }
    }

    override fun switchEvent(name: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val jsCallback = hybridParams.callback
        runOnMainThread {
            // The base handler's result is handed to the callback only when it is non-null.
            super.switchEvent(name, params, hybridParams)?.let {
                jsCallback!!.invoke(it)
            }
        }
        return null
    }

    /**
     * Left empty, so a Midas payment result or cancellation makes no call to the JS callback from
     * this class.
     */
    override fun onMidasPayResult(response: MidasPayResponse?, hybridParams: HybridParams) {
    }

    override fun onMidasPayCancel(hybridParams: HybridParams) {
    }

}
