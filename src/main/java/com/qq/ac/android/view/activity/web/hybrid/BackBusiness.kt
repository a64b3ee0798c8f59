/*
 * Handles page-closing bridge calls on top of WebBridgeHandler and sends each result back by
 * WebView and request code. It also calls a JavaScript function with editor text when native text
 * input completes.
 */
package com.qq.ac.android.view.activity.web.hybrid

import com.alibaba.fastjson.JSONObject
import app.event3.LoginEvent
import app.hybrid.HybridPage
import app.hybrid.WebBridgeHandler
import org.greenrobot.eventbus.EventBus
import app.hybrid.params.HybridParams

class BackBusiness : WebBridgeHandler() {

    override fun callbackAsync(callbackKey: String?, hybridParams: HybridParams) {
        JsBridgeUtil.informPage(hybridParams.webView, hybridParams.requestCode, callbackKey)
    }

    override fun callbackNativeEditorText(callbackKey: String, text: String?, hybridParams: HybridParams) {
        JsBridgeUtil.callJsFunction(hybridParams.webView, callbackKey, text)
    }

    /**
     * Closes a HybridPage directly, and otherwise posts LoginEvent(-1) on the default EventBus.
     * Both branches return the same success reply.
     */
    override fun backV2(request: JSONObject?, hybridParams: HybridParams): JSONObject {
        val page = hybridParams.page
        if (page is HybridPage) {
            page.closePage()
        } else {
            EventBus.getDefault().post(LoginEvent(-1))
        }
        return getSuccessParams("调用成功")
    }

    /**
     * Runs the base dispatch and forwards its result, which may be null, to the page with
     * informPage, then returns null.
     */
    override fun switchEvent(methodId: String?, request: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val callbackKey = hybridParams.webView
        val requestCode = hybridParams.requestCode
        val ret = super.switchEvent(methodId, request, hybridParams)
        JsBridgeUtil.informPage(callbackKey, requestCode, ret?.toString())
        return null
    }
}
