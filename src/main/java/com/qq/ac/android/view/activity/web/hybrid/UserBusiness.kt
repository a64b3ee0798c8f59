/*
 * Wraps AUser so that user bridge results and async callback keys reach the page through
 * JsBridgeUtil.informPage with the WebView and request code. switchEvent returns null once the
 * reply has been sent.
 */
package com.qq.ac.android.view.activity.web.hybrid

import com.ac.android.library.common.hybride.user.AUser
import com.alibaba.fastjson.JSONObject
import app.hybrid.params.HybridParams

class UserBusiness : AUser() {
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
}
