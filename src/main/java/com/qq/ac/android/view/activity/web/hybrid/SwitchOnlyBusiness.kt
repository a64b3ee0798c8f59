/*
 * Adds to DefaultSwitchEventHandler only the step of forwarding each dispatch result to the page
 * through informPage, keyed by WebView and request code. It returns null, and it does not override
 * callbackAsync.
 */
package com.qq.ac.android.view.activity.web.hybrid

import com.alibaba.fastjson.JSONObject
import app.hybrid.params.DefaultSwitchEventHandler
import app.hybrid.params.HybridParams

class SwitchOnlyBusiness : DefaultSwitchEventHandler() {

    override fun switchEvent(methodId: String?, request: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val callbackKey = hybridParams.webView
        val requestCode = hybridParams.requestCode
        val ret = super.switchEvent(methodId, request, hybridParams)
        JsBridgeUtil.informPage(callbackKey, requestCode, ret?.toString())
        return null
    }
}
