/*
 * User-info actions from the inherited handler are sent to the page with informPage under
 * callbackId, and handle returns null. Data that arrives later through onResult goes to the page
 * the same way.
 */
package com.qq.ac.android.view.activity.web.hybrid

import com.ac.android.library.common.hybride.user.AUser
import com.alibaba.fastjson.JSONObject
import hybridbase.HybridParams

class UserInfoAction: AUser() {

    override fun handle(action: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val view = hybridParams.webView
        val callbackId =  hybridParams.callbackId
        val result = super.handle(action, params, hybridParams)
        JsBridgeUtil.informPage(view, callbackId, result?.toString())
        return null
    }

    override fun onResult(data: String?, hybridParams: HybridParams) {
        JsBridgeUtil.informPage(hybridParams.webView, hybridParams.callbackId, data)
    }
}
