/*
 * Device-data bridge for Weex pages, posting each async payload and event result to the UI thread
 * for delivery through the JS callback.
 */
package com.qq.ac.android.weex.hybride

import app.hybrid.params.HybridParams
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import device.data.DeviceDataBridge

class WeexDevice:DeviceDataBridge() {

    override fun callbackAsync(data: String?, hybridParams: HybridParams) {
        val jsCallback = hybridParams.callback
        runOnUIThread {
            data?.let {
                // A null payload sends nothing; otherwise the string is parsed with fastjson
                // before the callback is invoked.
                jsCallback!!.invokeAndKeepAlive(JSON.parse(data))
            }
        }
    }

    override fun switchEvent(name: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val jsCallback = hybridParams.callback
        runOnUIThread {
            super.switchEvent(name, params, hybridParams)?.let {
                jsCallback!!.invoke(it)
            }
        }
        return null
    }
}
