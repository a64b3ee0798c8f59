/*
 * Actions from the inherited result handler reach the page only through informPage under
 * callbackId. handle returns null, and a null result or a callbackId of zero or below sends
 * nothing.
 */
package com.qq.ac.android.view.activity.web.hybrid

import com.alibaba.fastjson.JSONObject
import hybridbase.HybridParams
import hybridbase.HybridResultHandler

class SimpleResultAction : HybridResultHandler() {

    override fun handle(action: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val view = hybridParams.webView
        val callbackId =  hybridParams.callbackId
        val result = super.handle(action, params, hybridParams)
        JsBridgeUtil.informPage(view, callbackId, result?.toString())
        return null
    }

}
