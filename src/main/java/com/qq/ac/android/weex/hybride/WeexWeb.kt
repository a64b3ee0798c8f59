/*
 * Web bridge handler for Weex pages, where back closes the hosting activity, editor-text callbacks
 * are ignored, and async data and event results are posted to the UI thread for the JS callback.
 */
package com.qq.ac.android.weex.hybride

import app.hybrid.WebBridgeHandler
import app.hybrid.params.HybridParams
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

class WeexWeb: WebBridgeHandler() {

    /**
     * Editor text callbacks are accepted and dropped.
     */
    override fun callbackNativeEditorText(callback: String, data: String?, hybridParams: HybridParams) {
    }

    override fun backV2(params: JSONObject?, hybridParams: HybridParams):JSONObject {
        (hybridParams.activity)?.finish()
        return getSuccessParams("调用成功")
    }

    override fun callbackAsync(data: String?, hybridParams: HybridParams) {
        val jsCallback = hybridParams.callback!!
        runOnUIThread {
            data?.let {
                jsCallback.invokeAndKeepAlive(JSON.parse(data))
            }
        }
    }

    override fun switchEvent(name: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val jsCallback = hybridParams.callback!!
        runOnUIThread {
            super.switchEvent(name, params, hybridParams)?.let {
                jsCallback.invoke(it)
            }
        }
        return null
    }
}
