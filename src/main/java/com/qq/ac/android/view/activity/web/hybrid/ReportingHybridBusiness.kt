/*
 * Extends HybridBridge so that dispatch results and async callback keys are sent to the page with
 * informPage. Report calls are forwarded to WebViewServiceHolder keyed by the page's hashCode.
 */
package com.qq.ac.android.view.activity.web.hybrid

import app.hybrid.bridge.HybridBridge
import com.alibaba.fastjson.JSONObject
import app.hybrid.params.HybridParams
import app.bootstrap.WebViewServiceHolder

class ReportingHybridBusiness : HybridBridge() {

    override fun callbackAsync(callbackKey: String?, hybridParams: HybridParams) {
        JsBridgeUtil.informPage(hybridParams.webView, hybridParams.requestCode, callbackKey)
    }

    override fun switchEvent(methodId: String?, request: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val callbackKey = hybridParams.webView
        val requestCode = hybridParams.requestCode
        val ret = super.switchEvent(methodId, request, hybridParams)
        JsBridgeUtil.informPage(callbackKey, requestCode, ret?.toString())
        return null
    }

    /**
     * Uses 0 as the page key when no page is attached.
     */
    override fun report(tag: String, value: Long, hybridParams: HybridParams) {
        val page = hybridParams.page
        WebViewServiceHolder.reportEvent(page?.hashCode() ?: 0, tag, value)
    }
}
