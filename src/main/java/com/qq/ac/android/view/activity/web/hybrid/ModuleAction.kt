/*
 * Extends the JS bridge so that each handled action answers the page through informPage by
 * callbackId, and named callbacks run through callJsFunction with one escaped string argument. The
 * back action reloads the key when it is a BridgeWebHost and otherwise posts a CloseWebEvent on
 * the default EventBus.
 */
package com.qq.ac.android.view.activity.web.hybrid

import event.CloseWebEvent
import app.jsbridge.BridgeWebHost
import app.jsbridge.WebJsBridge
import com.alibaba.fastjson.JSONObject
import org.greenrobot.eventbus.EventBus
import hybridbase.HybridParams

class ModuleAction : WebJsBridge() {

    override fun handle(action: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val view = hybridParams.webView
        val callbackId =  hybridParams.callbackId
        val result = super.handle(action, params, hybridParams)
        JsBridgeUtil.informPage(view, callbackId, result?.toString())
        return null
    }

    override fun back(paramJSObject: JSONObject?, hybridParams: HybridParams): JSONObject {
        val key = hybridParams.key
        // Any other key, null included, goes to the CloseWebEvent branch.
        if (key is BridgeWebHost) {
            key.reload()
        } else {
            EventBus.getDefault().post(CloseWebEvent())
        }
        return buildResult("调用成功")
    }

    override fun evaluateCallback(callback: String, result: String?, hybridParams: HybridParams) {
        JsBridgeUtil.callJsFunction(hybridParams.webView, callback, result)
    }
}
